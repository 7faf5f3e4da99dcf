/*
 * String helpers for random alphanumerics, ASCII-hex conversion, control-character removal, the
 * digit-pair swap used for ADN numbers, and padding and trimming with any pad string. fill builds
 * the pad run for both paddingHead and paddingTail. checkTrim validates input for both trimHead
 * and trimTail. Hex conversion goes through WDByteUtil, so hex output is uppercase and hex input
 * must have even length.
 */
package com.garbebex.commons.lang;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * 字符串工具类
 */
public final class WDStringUtil {

	/** 随机字符串取值范围 */
	private static final String RANDOM_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	/**
	 * One SecureRandom is shared by all calls; getRandomCharString draws every character index
	 * from it.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	private WDStringUtil() {
	}

	/** 生成len位由数字和大小写字母组成的随机字符串 */
	public static String getRandomCharString(final int len) {
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			// Each character is picked uniformly from the 62 in RANDOM_CHARS. len 0 gives an empty
			// string, and a negative len fails in the StringBuilder constructor.
			sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}

	/** 字符串转ASCII码的16进制字符串 */
	public static String string2ASCII(final String data) {
		return asc2hex(data);
	}

	/** ASCII码的16进制字符串转字符串 */
	public static String ascii2String(final String data) {
		if (data == null || data.length() % 2 != 0) {
			throw new IllegalArgumentException("String is null OR  String's length must be divide exactly by 2");
		}
		return hex2asc(data);
	}

	/** 字符串转16进制ASCII码，非ASCII字符为3F('?') */
	public static String asc2hex(final String data) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		// For example, "AB" gives "4142".
		return WDByteUtil.bytes2HEX(data.getBytes(StandardCharsets.US_ASCII));
	}

	/** 16进制ASCII码转字符串 */
	public static String hex2asc(final String data) {
		return new String(WDByteUtil.HEX2Bytes(data), StandardCharsets.US_ASCII);
	}

	/** 去除控制字符（如制表符、换行符） */
	public static String removeInvisibleChar(final String data) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		StringBuilder sb = new StringBuilder(data.length());
		for (char c : data.toCharArray()) {
			// isISOControl covers U+0000 to U+001F and U+007F to U+009F, so tabs and line breaks
			// are removed and spaces stay.
			if (!Character.isISOControl(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** 号码转ADN格式：奇数长度后补F，每两位交换 */
	public static String string2ADN(final String data) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		// Odd input gets an F so that every digit has a partner. "12345" becomes "12345F" and then
		// "2143F5".
		return swapDigits(data.length() % 2 == 0 ? data : data + "F");
	}

	/** ADN格式转号码：每两位交换，去除末尾的F */
	public static String adn2string(final String data) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		String s = swapDigits(data);
		// Only one trailing F is removed. "2143F5" swaps back to "12345F" and gives "12345".
		return s.endsWith("F") || s.endsWith("f") ? s.substring(0, s.length() - 1) : s;
	}

	private static String swapDigits(final String data) {
		StringBuilder sb = new StringBuilder(data.length());
		for (int i = 0; i < data.length(); i += 2) {
			// Characters are read in pairs, so odd-length input fails on its last character.
			// string2ADN pads before calling this; adn2string does not.
			sb.append(data.charAt(i + 1)).append(data.charAt(i));
		}
		return sb.toString();
	}

	/** 头部填充pad至totalLen位 */
	public static String paddingHead(final String data, final int totalLen, final String pad) {
		return fill(data, totalLen, pad) + data;
	}

	/** 尾部填充pad至totalLen位 */
	public static String paddingTail(final String data, final int totalLen, final String pad) {
		return data + fill(data, totalLen, pad);
	}

	private static String fill(final String data, final int totalLen, final String pad) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		// An empty pad would never grow the builder and the loop below would not end, so it is
		// rejected.
		if (pad == null || pad.length() == 0) {
			throw new IllegalArgumentException("the original string:" + data + " the totallen:" + totalLen
					+ " the padding:[" + pad + "]");
		}
		// No pad is added when data already reaches totalLen, and data is never cut.
		int len = Math.max(0, totalLen - data.length());
		StringBuilder sb = new StringBuilder();
		while (sb.length() < len) {
			sb.append(pad);
		}
		// A multi-character pad is repeated and then cut to size. Pad "AB" with len 5 gives
		// "ABABA".
		sb.setLength(len);
		return sb.toString();
	}

	/** 尾部填充pad至multiple的整数倍长度 */
	public static String paddingTailMutipBy(final String data, final int multiple, final String pad) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		// Rounds the length up to the next multiple: 17 with multiple 16 gives 32, while 16 and 0
		// stay as they are. A multiple of 0 throws ArithmeticException.
		return paddingTail(data, (data.length() + multiple - 1) / multiple * multiple, pad);
	}

	/** 尾部填充pad至16的整数倍长度 */
	public static String paddingTailMutipBy16(final String data, final String pad) {
		return paddingTailMutipBy(data, 16, pad);
	}

	/** 头部补0至totalLen位 */
	public static String paddingHeadZero(final String data, final int totalLen) {
		return paddingHead(data, totalLen, "0");
	}

	/** 尾部补0至totalLen位 */
	public static String paddingTailZero(final String data, final int totalLen) {
		return paddingTail(data, totalLen, "0");
	}

	/** 去除头部的trim */
	public static String trimHead(final String data, final String trim) {
		return trimHead(data, trim, 0);
	}

	/** 去除头部的trim，保留至少minLen位 */
	public static String trimHead(final String data, final String trim, final int minLen) {
		checkTrim(data, trim, minLen);
		String s = data;
		// Stops before the result would fall below minLen. trimHead("0007", "0", 2) gives "07";
		// with minLen 0, "000" gives "".
		while (s.startsWith(trim) && s.length() - trim.length() >= minLen) {
			s = s.substring(trim.length());
		}
		return s;
	}

	/** 去除尾部的trim */
	public static String trimTail(final String data, final String trim) {
		return trimTail(data, trim, 0);
	}

	/** 去除尾部的trim，保留至少minLen位 */
	public static String trimTail(final String data, final String trim, final int minLen) {
		checkTrim(data, trim, minLen);
		String s = data;
		// Same rule at the end: trimTail("1000", "0", 0) gives "1".
		while (s.endsWith(trim) && s.length() - trim.length() >= minLen) {
			s = s.substring(0, s.length() - trim.length());
		}
		return s;
	}

	private static void checkTrim(final String data, final String trim, final int minLen) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		// An empty trim matches every string but removes nothing, so the trim loops would never
		// end.
		if (trim == null || trim.length() == 0) {
			throw new IllegalArgumentException("the original string:" + data + " the minLen:" + minLen
					+ " the trim:[" + trim + "]");
		}
	}

	/** 去除头部的0 */
	public static String trimHeadZero(final String data) {
		return trimHead(data, "0");
	}

	/** 去除尾部的0 */
	public static String trimTailZero(final String data) {
		return trimTail(data, "0");
	}

	/** 首字母大写 */
	public static String upperCaseFirstLetter(final String str) {
		if (str == null || str.length() == 0) {
			throw new IllegalArgumentException("str is null or is not contains any char");
		}
		// Only the first char is upper-cased; the rest is kept as it is.
		return Character.toUpperCase(str.charAt(0)) + str.substring(1);
	}

}
