package com.garbebex.commons.crypto;

import com.garbebex.commons.jce.JceBase;
import com.garbebex.commons.lang.WDByteUtil;

import javax.crypto.Cipher;

/**
 * des运算工具类
 * 
 */
public final class WDDesCryptoUtil extends JceBase {

	/** 初始向量 */
	private static final String IV = "0000000000000000";

	private WDDesCryptoUtil() {
	}

	/**
	 * des运算
	 * 
	 * @param blk
	 *            模式
	 * @param mode
	 *            加解密标志
	 * @param key
	 *            密钥
	 * @param data
	 *            数据
	 * @param pad
	 *            填充
	 * @param iv
	 *            初始向量
	 * @return 运算结果
	 */
	private static byte[] des(final Block blk, final int mode, final byte[] key,
			final byte[] data, final Padding pad, final byte[] iv) {
		if (key == null || key.length != 8) {
			throw new IllegalArgumentException("invalid key length");
		}
		Padding realpad = pad;
		if (data.length % 8 == 0 && pad == Padding.ZeroBytePadding) {
			realpad = Padding.NoPadding;
		}
		byte[] r = null;
		switch (mode) {
		case Cipher.ENCRYPT_MODE:
			r = WDCryptoUtil.encrypt(getAlgorithm(CryptoAlg.DES, blk, realpad.getName()), key, data, iv);
			break;
		case Cipher.DECRYPT_MODE:
			r = WDCryptoUtil.decrypt(getAlgorithm(CryptoAlg.DES, blk, realpad.getName()), key, data, iv);
			break;
		}
		return r;
	}

	/**
	 * DES-ECB加密
	 * 
	 * @param keyInhex
	 *            key 16进制字符串
	 * @param dataInhex
	 *            数据 16进制字符串
	 * @param pad
	 *            'NoPadding','PKCS5Padding'
	 * @return 16进制密文
	 */
	public static String ecb_encrypt(final String keyInhex, final String dataInhex, final Padding pad) {
		byte[] key = WDByteUtil.HEX2Bytes(keyInhex);
		byte[] data = WDByteUtil.HEX2Bytes(dataInhex);
		byte[] crypttext = des(Block.ECB, Cipher.ENCRYPT_MODE, key, data, pad, null);
		return WDByteUtil.bytes2HEX(crypttext);
	}

	/**
	 * DES_ECB解密
	 * 
	 * @param keyInhex
	 *            key 16进制字符串
	 * @param dataInhex
	 *            数据 16进制字符串
	 * @param pad
	 *            'NoPadding','PKCS5Padding'
	 * @return 16进制明文
	 */
	public static String ecb_decrypt(final String keyInhex, final String dataInhex, final Padding pad) {
		byte[] key = WDByteUtil.HEX2Bytes(keyInhex);
		byte[] data = WDByteUtil.HEX2Bytes(dataInhex);
		byte[] crypttext = des(Block.ECB, Cipher.DECRYPT_MODE, key, data, pad, null);
		return WDByteUtil.bytes2HEX(crypttext);
	}

	/**
	 * DES_CBC运算。
	 * 
	 * @param keyInhex
	 *            key 16进制字符串
	 * @param dataInhex
	 *            数据 16进制字符串
	 * @param pad
	 *            'NoPadding','PKCS5Padding'
	 * @param ivInhex
	 *            初始向量，为null时使用全零初始向量
	 * @return 16进制密文
	 */
	public static String cbc_encrypt(final String keyInhex, final String dataInhex,
			final Padding pad, final String ivInhex) {
		byte[] key = WDByteUtil.HEX2Bytes(keyInhex);
		byte[] data = WDByteUtil.HEX2Bytes(dataInhex);
		byte[] iv;
		if (ivInhex == null) {
			iv = WDByteUtil.HEX2Bytes(IV);
		} else {
			iv = WDByteUtil.HEX2Bytes(ivInhex);
		}
		byte[] crypttext = des(Block.CBC, Cipher.ENCRYPT_MODE, key, data, pad, iv);
		return WDByteUtil.bytes2HEX(crypttext);
	}

	/**
	 * DES_CBC解密。
	 * 
	 * @param keyInhex
	 *            key 16进制字符串
	 * @param dataInhex
	 *            数据 16进制字符串
	 * @param pad
	 *            'NoPadding','PKCS5Padding'
	 * @param ivInhex
	 *            初始向量，为null时使用全零初始向量
	 * @return 16进制明文
	 */
	public static String cbc_decrypt(final String keyInhex, final String dataInhex,
			final Padding pad, final String ivInhex) {
		byte[] key = WDByteUtil.HEX2Bytes(keyInhex);
		byte[] data = WDByteUtil.HEX2Bytes(dataInhex);
		byte[] iv;
		if (ivInhex == null) {
			iv = WDByteUtil.HEX2Bytes(IV);
		} else {
			iv = WDByteUtil.HEX2Bytes(ivInhex);
		}
		byte[] crypttext = des(Block.CBC, Cipher.DECRYPT_MODE, key, data, pad, iv);
		return WDByteUtil.bytes2HEX(crypttext);
	}

}
