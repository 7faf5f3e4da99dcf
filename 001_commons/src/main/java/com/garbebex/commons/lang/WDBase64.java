/*
 * Base64 helpers over java.util.Base64. The String overloads turn text into bytes with a named
 * charset before encoding, or turn decoded bytes back into text with it. The byte overloads call
 * the standard encoder and decoder directly.
 */
package com.garbebex.commons.lang;

import com.garbebex.commons.exception.WDEncodeException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64编码解码工具类
 */
public final class WDBase64 {

	private WDBase64() {
	}

	/** 文本按charsetName取字节后Base64编码 */
	public static String encode(final String data, final String charsetName) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		// Base64 output is only ASCII, so US_ASCII rebuilds the string without loss.
		return new String(encode(data.getBytes(charset(charsetName))), StandardCharsets.US_ASCII);
	}

	/** Base64解码后按charsetName转为文本 */
	public static String decode(final String data, final String charsetName) {
		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}
		// Malformed Base64 input raises IllegalArgumentException from the decoder before the
		// charset is used.
		return new String(Base64.getDecoder().decode(data), charset(charsetName));
	}

	/** 二进制Base64编码 */
	public static byte[] encode(final byte[] data) {
		return Base64.getEncoder().encode(data);
	}

	/** 二进制Base64解码 */
	public static byte[] decode(final byte[] data) {
		return Base64.getDecoder().decode(data);
	}

	private static Charset charset(final String charsetName) {
		try {
			return Charset.forName(charsetName);
		} catch (IllegalArgumentException e) {
			// An unknown or illegal charset name surfaces as WDEncodeException rather than as the
			// IllegalArgumentException subtype Charset throws.
			throw new WDEncodeException("Unsupported Encoding", e);
		}
	}

}
