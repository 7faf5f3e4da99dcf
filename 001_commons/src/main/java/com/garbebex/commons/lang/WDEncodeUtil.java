/*
 * Computes message digests through MessageDigest and encodes text as hex length-value strings. The
 * value is the UTF-16BE hex of the text, optionally preceded by the byte 80. The value's length in
 * bytes is written in front as zero-padded hex of lenBytes bytes. Decoding reads that prefix,
 * takes that many bytes after it and, for L80V, drops the first of them before turning UTF-16BE
 * back into text.
 */
package com.garbebex.commons.lang;

import com.garbebex.commons.exception.WDEncodeException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要及LV、L80V格式UTF-16编码工具类
 */
public final class WDEncodeUtil {

	private WDEncodeUtil() {
	}

	/** MD5摘要 */
	public static byte[] md5(final byte[] data) {
		return digest("MD5", data);
	}

	/** SHA-1摘要 */
	public static byte[] sha1(final byte[] data) {
		return digest("SHA-1", data);
	}

	/** SHA-256摘要 */
	public static byte[] sha256(final byte[] data) {
		return digest("SHA-256", data);
	}

	/** SHA-512摘要 */
	public static byte[] sha512(final byte[] data) {
		return digest("SHA-512", data);
	}

	private static byte[] digest(final String algorithm, final byte[] data) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		try {
			return MessageDigest.getInstance(algorithm).digest(data);
		} catch (NoSuchAlgorithmException e) {
			// The checked NoSuchAlgorithmException is rethrown as the unchecked WDEncodeException.
			throw new WDEncodeException(e);
		}
	}

	/** LV编码：1字节长度 + UTF-16BE数据，16进制 */
	public static String encodeLVUnicode(final String data) {
		return encodeLVUnicode(data, 1);
	}

	/** LV编码：lenBytes字节长度 + UTF-16BE数据，16进制 */
	public static String encodeLVUnicode(final String data, final int lenBytes) {
		return encodeLV("", data, lenBytes);
	}

	/** L80V编码：lenBytes字节长度 + 80 + UTF-16BE数据，长度含80，16进制 */
	public static String encodeL80VUnicode(final String data, final int lenBytes) {
		return encodeLV("80", data, lenBytes);
	}

	private static String encodeLV(final String head, final String data, final int lenBytes) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		// head is placed before the text so that the length prefix counts it too.
		String v = head + WDByteUtil.string2UnicodeInHex(data, WDByteUtil.ByteOrder.BIG_ENDING);
		// For "AB" with lenBytes 1, v is "00410042" (4 bytes), so the result is "0400410042". With
		// head "80", v is "8000410042" (5 bytes), giving "058000410042". A length too large for
		// lenBytes bytes is not truncated; the prefix simply grows longer.
		return WDStringUtil.paddingHeadZero(Integer.toHexString(v.length() / 2).toUpperCase(), lenBytes * 2) + v;
	}

	/** LV解码：1字节长度 */
	public static String decodeLVUnicode(final String data) {
		return decodeLVUnicode(data, 1);
	}

	/** LV解码：lenBytes字节长度 */
	public static String decodeLVUnicode(final String data, final int lenBytes) {
		return decodeLV(data, lenBytes, 0);
	}

	/** L80V解码：lenBytes字节长度，跳过80 */
	public static String decodeL80VUnicode(final String data, final int lenBytes) {
		return decodeLV(data, lenBytes, 1);
	}

	private static String decodeLV(final String data, final int lenBytes, final int skip) {
		if (data == null) {
			throw new IllegalArgumentException("data is invalid");
		}
		int start = lenBytes * 2;
		// start is the digit count of the length prefix, and end adds twice the stated byte count.
		// Hex beyond end is ignored. For "0400410042", start is 2 and end is 10. A prefix that is
		// not hex throws NumberFormatException.
		int end = start + Integer.parseInt(data.substring(0, start), 16) * 2;
		// skip 1 steps over the 80 byte. For "058000410042", start is 2 and end is 12, and reading
		// from index 4 gives "AB".
		return new String(WDByteUtil.HEX2Bytes(data.substring(start + skip * 2, end)), StandardCharsets.UTF_16BE);
	}

}
