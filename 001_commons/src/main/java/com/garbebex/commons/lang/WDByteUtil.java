/*
 * Converts bytes to and from uppercase hex through BouncyCastle's Hex. On top of that it gives
 * UTF-16 text as hex and swaps the two bytes of each 16-bit unit in a hex string.
 */
package com.garbebex.commons.lang;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.encoders.Hex;

/**
 * 字节与16进制字符串工具类，16进制为大写
 */
public final class WDByteUtil {

	/** 字节序 */
	public static enum ByteOrder {
		BIG_ENDING, LETTLE_ENDING
	};

	private WDByteUtil() {
	}

	/** 字节数组转16进制字符串 */
	public static String bytes2HEX(final byte[] data) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		return bytes2HEX(data, 0, data.length);
	}

	/** 字节数组从offset起len个字节转16进制字符串 */
	public static String bytes2HEX(final byte[] data, final int offset, final int len) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		// Hex emits lowercase, so upper-casing keeps every hex string from this class in capitals.
		return Hex.toHexString(data, offset, len).toUpperCase();
	}

	/** 16进制字符串转字节数组 */
	public static byte[] HEX2Bytes(final String data) {
		// A single hex digit cannot form a byte, so odd lengths are refused. For example, "ABC"
		// throws, while "0ABC" gives two bytes.
		if (data == null || data.length() % 2 != 0) {
			throw new IllegalArgumentException("data is null or is not mutiple by 2");
		}
		return Hex.decode(data);
	}

	/** 字符串按UTF-16指定字节序转16进制字符串 */
	public static String string2UnicodeInHex(final String data, final ByteOrder order) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		// For example, "A" gives "0041" in big-endian order and "4100" in little-endian order.
		return bytes2HEX(data.getBytes(order == ByteOrder.BIG_ENDING ? StandardCharsets.UTF_16BE
				: StandardCharsets.UTF_16LE));
	}

	/** 16进制字符串每两个字节交换位置 */
	public static String exchangeTwoByteInHex(final String data) {
		if (data == null || data.length() % 4 != 0) {
			throw new IllegalArgumentException("Argument is invalid");
		}
		StringBuilder sb = new StringBuilder(data.length());
		for (int i = 0; i < data.length(); i += 4) {
			// Each four hex digits form one 16-bit unit, and its two bytes change places.
			// "00410042" becomes "41004200".
			sb.append(data, i + 2, i + 4).append(data, i, i + 2);
		}
		return sb.toString();
	}

}
