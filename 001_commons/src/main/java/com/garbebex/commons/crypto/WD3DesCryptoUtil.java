/*
 * Runs Triple DES (DESede) over hex strings. The four public methods only fix the mode (ECB or
 * CBC) and the direction. des3 does the work: it decodes the key, data and IV from hex, builds the
 * "DESede/mode/padding" name through JceBase, hands the bytes to WDCryptoUtil and returns the
 * result as uppercase hex.
 */
package com.garbebex.commons.crypto;

import com.garbebex.commons.jce.JceBase;
import com.garbebex.commons.lang.WDByteUtil;

import javax.crypto.Cipher;

/**
 * 3des运算工具类，密钥16或24字节
 * 
 */
public final class WD3DesCryptoUtil extends JceBase {

	/** 初始向量 */
	private static final String IV = "0000000000000000";

	private WD3DesCryptoUtil() {
	}

	/**
	 * 3des运算
	 * 
	 * @param ivInhex
	 *            初始向量，CBC时为null则使用全零初始向量
	 * @return 16进制运算结果
	 */
	private static String des3(final Block blk, final int mode, final String keyInhex,
			final String dataInhex, final Padding pad, final String ivInhex) {
		byte[] key = WDByteUtil.HEX2Bytes(keyInhex);
		// The key is checked before any cipher is built. For example, 32 hex digits (16 bytes) or
		// 48 hex digits (24 bytes) pass, while 20 hex digits (10 bytes) throw here.
		if (key.length != 16 && key.length != 24) {
			throw new IllegalArgumentException("invalid key length");
		}
		byte[] data = WDByteUtil.HEX2Bytes(dataInhex);
		// Block-aligned data under ZeroBytePadding is run with NoPadding, so 16 bytes in give 16
		// bytes out. Unaligned data, such as 10 bytes, keeps ZeroBytePadding.
		Padding realpad = data.length % 8 == 0 && pad == Padding.ZeroBytePadding ? Padding.NoPadding : pad;
		// ECB passes a null IV, so WDCryptoUtil initialises the cipher without one. CBC with a
		// null ivInhex uses the IV constant instead.
		byte[] iv = blk == Block.ECB ? null : WDByteUtil.HEX2Bytes(ivInhex == null ? IV : ivInhex);
		// For example, CBC with PKCS5Padding gives "DESede/CBC/PKCS5Padding".
		String alg = getAlgorithm(CryptoAlg.DESede, blk, realpad.getName());
		byte[] r = mode == Cipher.ENCRYPT_MODE ? WDCryptoUtil.encrypt(alg, key, data, iv)
				: WDCryptoUtil.decrypt(alg, key, data, iv);
		return WDByteUtil.bytes2HEX(r);
	}

	/** 3DES-ECB加密，返回16进制密文 */
	public static String ecb_encrypt(final String keyInhex, final String dataInhex, final Padding pad) {
		// ECB takes no IV, so null is passed.
		return des3(Block.ECB, Cipher.ENCRYPT_MODE, keyInhex, dataInhex, pad, null);
	}

	/** 3DES-ECB解密，返回16进制明文 */
	public static String ecb_decrypt(final String keyInhex, final String dataInhex, final Padding pad) {
		return des3(Block.ECB, Cipher.DECRYPT_MODE, keyInhex, dataInhex, pad, null);
	}

	/** 3DES-CBC加密，ivInhex为null时使用全零初始向量，返回16进制密文 */
	public static String cbc_encrypt(final String keyInhex, final String dataInhex,
			final Padding pad, final String ivInhex) {
		return des3(Block.CBC, Cipher.ENCRYPT_MODE, keyInhex, dataInhex, pad, ivInhex);
	}

	/** 3DES-CBC解密，ivInhex为null时使用全零初始向量，返回16进制明文 */
	public static String cbc_decrypt(final String keyInhex, final String dataInhex,
			final Padding pad, final String ivInhex) {
		return des3(Block.CBC, Cipher.DECRYPT_MODE, keyInhex, dataInhex, pad, ivInhex);
	}

}
