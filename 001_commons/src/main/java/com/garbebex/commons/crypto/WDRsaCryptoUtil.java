/*
 * RSA encryption and decryption over hex strings, done in ECB mode with the caller's padding. The
 * input is cut into chunks of the cipher's block size, each chunk gets its own doFinal, and the
 * hex outputs are joined in order.
 */
package com.garbebex.commons.crypto;

import com.garbebex.commons.exception.WDCryptoExcetion;
import com.garbebex.commons.jce.JceBase;
import com.garbebex.commons.lang.WDByteUtil;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * rsa运算工具类
 * 
 */
public final class WDRsaCryptoUtil extends JceBase {

	private WDRsaCryptoUtil() {
	}

	/**
	 * RSA 加密。
	 * 
	 * @param key
	 *            公钥(RSAPublicKey) 私钥(RSAPrivateKey)
	 * @param data
	 *            待加密数据。
	 * @param pad
	 *            填充模式
	 * 
	 * @return 16进制密文
	 */
	public static String rsa_encrypt(final Key key, final String data, final Padding pad) {
		if (key == null || data == null) {
			throw new IllegalArgumentException("data is invalid");
		}
		try {
			Cipher cipher = Cipher.getInstance(getAlgorithm(CryptoAlg.RSA, Block.ECB, pad.getName()), bc);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			int blockSize = cipher.getBlockSize();
			// Each byte takes two hex characters, so halving the string length gives the byte
			// count.
			int dataLen = data.length() / 2;
			// This is a ceiling division. For example, with blockSize 117 and 250 bytes of data,
			// blockNum is 3.
			int blockNum = dataLen % blockSize == 0 ? (dataLen / blockSize) : (dataLen / blockSize + 1);
			byte[] input = WDByteUtil.HEX2Bytes(data);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < blockNum; i++) {
				// The last chunk takes whatever remains. Continuing the example, the chunks are
				// 117, 117 and 16 bytes.
				int inputLen = (dataLen - i * blockSize > blockSize) ? blockSize
						: dataLen - i * blockSize;
				byte[] temp = cipher.doFinal(input, i * blockSize, inputLen);
				sb.append(WDByteUtil.bytes2HEX(temp));
			}
			return sb.toString();

		} catch (Exception e) {
			throw new WDCryptoExcetion(e);
		}
	}


	/**
	 * RSA 解密。
	 * @param key 公钥(RSAPublicKey) 私钥(RSAPrivateKey)
	 * @param data 待解密数据 16进制字符串
	 * @param pad 填充模式
	 * @return 16进制明文
	 */
	public static String rsa_decrypt(final Key key, final String data, final Padding pad) {
		if (key == null || data == null) {
			throw new IllegalArgumentException("data is invalid");
		}
		try {
			Cipher cipher = Cipher.getInstance(getAlgorithm(CryptoAlg.RSA, Block.ECB, pad.getName()), bc);
			cipher.init(Cipher.DECRYPT_MODE, key);
			int blockSize = cipher.getBlockSize();
			int dataLen = data.length() / 2;
			// The ciphertext is treated as consecutive blocks of exactly blockSize bytes, and each
			// block is decrypted separately.
			int blockNum = dataLen / blockSize;
			byte[] input = WDByteUtil.HEX2Bytes(data);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < blockNum; i++) {
				byte[] temp = cipher.doFinal(input, i*blockSize, blockSize);
				sb.append(WDByteUtil.bytes2HEX(temp));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new WDCryptoExcetion(e);
		}
	}


}
