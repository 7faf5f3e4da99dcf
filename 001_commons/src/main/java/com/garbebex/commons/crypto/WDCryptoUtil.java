package com.garbebex.commons.crypto;

import com.garbebex.commons.exception.WDCryptoExcetion;
import com.garbebex.commons.jce.JceBase;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称密钥运算工具类
 */
public final class WDCryptoUtil extends JceBase {

	private WDCryptoUtil() {
	}

	/**
	 * 加密
	 * 
	 * @param algorithm
	 *            "算法/模式/填充"
	 * @param key
	 *            密钥
	 * @param data
	 *            数据
	 * @param iv
	 *            初始向量，ECB时为null
	 * @return 密文
	 */
	public static byte[] encrypt(final String algorithm, final byte[] key, final byte[] data, final byte[] iv) {
		return crypt(Cipher.ENCRYPT_MODE, algorithm, key, data, iv);
	}

	/**
	 * 解密
	 * 
	 * @param algorithm
	 *            "算法/模式/填充"
	 * @param key
	 *            密钥
	 * @param data
	 *            数据
	 * @param iv
	 *            初始向量，ECB时为null
	 * @return 明文
	 */
	public static byte[] decrypt(final String algorithm, final byte[] key, final byte[] data, final byte[] iv) {
		return crypt(Cipher.DECRYPT_MODE, algorithm, key, data, iv);
	}

	private static byte[] crypt(final int mode, final String algorithm, final byte[] key, final byte[] data,
			final byte[] iv) {
		try {
			Cipher cipher = Cipher.getInstance(algorithm, bc);
			SecretKeySpec keySpec = new SecretKeySpec(key, algorithm.substring(0, algorithm.indexOf('/')));
			if (iv == null) {
				cipher.init(mode, keySpec);
			} else {
				cipher.init(mode, keySpec, new IvParameterSpec(iv));
			}
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new WDCryptoExcetion(e.getMessage(), e);
		}
	}

}
