/*
 * Converts between strings and GSM 03.38 bytes through one shared GSM0338 Charset, used for both
 * encoding and decoding.
 */
package com.garbebex.commons.cs;

/**
 * GSM 03.38 7位编码工具类，与X-GSM0338字符集一致
 */
public final class WD0338Util {

	private static final GSM0338 CHARSET = new GSM0338();

	private WD0338Util() {
	}

	/** 编码为7位压缩字节 */
	public static byte[] encode(final String data) {
		return data.getBytes(CHARSET);
	}

	/** 7位压缩字节解码 */
	public static String decode(final byte[] data) {
		return new String(data, CHARSET);
	}

}
