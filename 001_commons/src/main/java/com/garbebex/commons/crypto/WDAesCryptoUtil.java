package com.garbebex.commons.crypto;

import com.garbebex.commons.exception.WDCryptoExcetion;
import com.garbebex.commons.jce.JceBase;
import com.garbebex.commons.lang.WDByteUtil;

import javax.crypto.Cipher;

/**
 * aes运算工具类
 * 
 */
public final class WDAesCryptoUtil extends JceBase {

	/** 初始向量 */
	private static final String IV = "00000000000000000000000000000000";

	private WDAesCryptoUtil() {
	}

	/**
	 * aes运算
	 * 
	 * @param alg
	 *            算法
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
	private static byte[] aes(final CryptoAlg alg, final Block blk, final int mode,
			final byte[] key, final byte[] data, final Padding pad, final byte[] iv) {
		if (data == null) {
			throw new IllegalArgumentException("invalid data length");
		}
		byte[] r = null;
		if (CryptoAlg.AES.name().equals(alg.name())) {
			if (key == null || !(key.length == 16 || key.length == 24 || key.length == 32)) {
				throw new IllegalArgumentException("invalid key length");
			}
			Padding realpad = pad;
			if (data.length % 16 == 0 && pad == Padding.ZeroBytePadding) {
				realpad = Padding.NoPadding;
			}
			switch (mode) {
			case Cipher.ENCRYPT_MODE:
				r = WDCryptoUtil.encrypt(getAlgorithm(alg, blk, realpad.getName()), key, data, iv);
				break;
			case Cipher.DECRYPT_MODE:
				r = WDCryptoUtil.decrypt(getAlgorithm(alg, blk, realpad.getName()), key, data, iv);
				break;
			}
		} else {
			throw new WDCryptoExcetion("not support the algorithm");
		}
		return r;
	}

	/**
	 * aes ecb 加密。
	 * 
	 * @param keyInhex
	 *            密钥
	 * @param dataInhex
	 *            数据
	 * @param pad
	 *            填充
	 * @return aes加密结果
	 */
	public static String ecb_encrypt(final String keyInhex, final String dataInhex, final Padding pad) {
		byte[] key = WDByteUtil.HEX2Bytes(keyInhex);
		byte[] data = WDByteUtil.HEX2Bytes(dataInhex);
		byte[] crypto = aes(CryptoAlg.AES, Block.ECB, Cipher.ENCRYPT_MODE, key, data, pad, null);
		return WDByteUtil.bytes2HEX(crypto);
	}

	/**
	 * aes ecb 解密。
	 * 
	 * @param keyInhex
	 *            密钥
	 * @param dataInhex
	 *            数据
	 * @param pad
	 *            填充
	 * @return aes解密结果
	 */
	public static String ecb_decrypt(final String keyInhex, final String dataInhex, final Padding pad) {
		byte[] key = WDByteUtil.HEX2Bytes(keyInhex);
		byte[] data = WDByteUtil.HEX2Bytes(dataInhex);
		byte[] crypto = aes(CryptoAlg.AES, Block.ECB, Cipher.DECRYPT_MODE, key, data, pad, null);
		return WDByteUtil.bytes2HEX(crypto);
	}

	/**
	 * aes cbc 加密。
	 * 
	 * @param keyInhex
	 *            密钥
	 * @param dataInhex
	 *            数据
	 * @param pad
	 *            填充
	 * @param ivInhex
	 *            初始向量
	 * @return aes加密结果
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
		byte[] crypto = aes(CryptoAlg.AES, Block.CBC, Cipher.ENCRYPT_MODE, key, data, pad, iv);
		return WDByteUtil.bytes2HEX(crypto);
	}

	/**
	 * aes cbc 解密。
	 * 
	 * @param keyInhex
	 *            密钥
	 * @param dataInhex
	 *            数据
	 * @param pad
	 *            填充
	 * @param ivInhex
	 *            初始向量
	 * @return aes解密结果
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
		byte[] crypto = aes(CryptoAlg.AES, Block.CBC, Cipher.DECRYPT_MODE, key, data, pad, iv);
		return WDByteUtil.bytes2HEX(crypto);
	}

}
