/*
 * Computes MACs, PIN blocks and derived keys for payment cards. Keys, data and IVs are passed as
 * hex strings, and each method picks single DES or 3DES from the key's hex length. The two pboc_*
 * entry points add the 0x80 padding byte and delegate to single_des_mac or triple_des_mac.
 * triple_des_mac itself builds on single_des_mac. No state is shared between calls.
 */
package com.garbebex.commons.crypto.pboc;

import com.garbebex.commons.crypto.WD3DesCryptoUtil;
import com.garbebex.commons.crypto.WDDesCryptoUtil;
import com.garbebex.commons.exception.WDCryptoExcetion;
import com.garbebex.commons.jce.JceBase.Padding;
import com.garbebex.commons.lang.WDByteUtil;
import com.garbebex.commons.lang.WDStringUtil;

import java.util.Arrays;

public final class WDPBOCUtil {

	private WDPBOCUtil() {
	}

	/**
	 * 单DES-MAC 计算（密钥8字节）
	 */
	public static String pboc_single_des_mac(String key, String data, String iv) {
		if (data != null) {
			// "80" is one 0x80 byte, and zero padding then fills the block. Only the first 8 hex
			// characters (4 bytes) of the 16-character MAC are returned.
			return single_des_mac(key, data + "80", Padding.ZeroBytePadding, iv).substring(0, 8);
		} else {
			throw new IllegalArgumentException("data is null");
		}
	}

	/**
	 * 3DES-MAC计算（密钥16或24字节）
	 */
	public static String pboc_triple_des_mac(String key, String data, String iv) {
		if (data != null) {
			// Same 0x80 padding and 4-byte truncation as the single DES variant, applied to the
			// 3DES MAC.
			return triple_des_mac(key, data + "80", Padding.ZeroBytePadding, iv).substring(0, 8);
		} else {
			throw new IllegalArgumentException("data is null");
		}
	}

	/**
	 * 单DES-MAC，先单DES加密，仅返回其密文的后8个字节作为MAC
	 * 
	 * @param key
	 *            (MAC 密钥)
	 * @param data
	 *            (要计算MAC的16进制串)
	 * @param pad
	 *            (填充方式)
	 * @param iv
	 *            (初始向量)
	 */
	public static String single_des_mac(String key, String data, Padding pad, String iv) {
		try {
			String result = WDDesCryptoUtil.cbc_encrypt(key, data, pad, iv);
			// The last 16 hex characters are the final CBC block, which depends on every earlier
			// block and so serves as the MAC.
			return result.substring(result.length() - 16);
		} catch (Exception e) {
			// Any failure is rethrown as a WDCryptoExcetion that keeps the original cause.
			throw new WDCryptoExcetion("error occured during single_des_mac:" + e.getMessage(), e);
		}
	}

	/**
	 * 3DES-MAC，先用第一段密钥做单DES-MAC，再用第二段密钥解密、第三段密钥（16字节密钥时即第一段）加密
	 */
	public static String triple_des_mac(String key, String data, Padding pad, String iv) {
		// Lengths are in hex characters: 32 means a 16-byte key (two 8-byte parts), 48 means a
		// 24-byte key (three parts).
		if (key == null || (key.length() != 32 && key.length() != 48)) {
			throw new IllegalArgumentException("key is invalid");
		}
		if (iv == null || iv.length() != 16) {
			throw new IllegalArgumentException("iv is invalid");
		}
		// The first 8-byte key part produces the single DES CBC-MAC. That block is then decrypted
		// with the second part and encrypted with the third, or with the first part again for a
		// 16-byte key.
		String r = WDPBOCUtil.single_des_mac(key.substring(0, 16), data, pad, iv);
		String rr = WDDesCryptoUtil.ecb_decrypt(key.substring(16, 32), r, pad);
		String result = WDDesCryptoUtil.ecb_encrypt(key.length() == 48 ? key.substring(32) : key.substring(0, 16), rr, pad);
		return result;
	}

	/**
	 * PIN加密
	 * 
	 * @param pik
	 *            - pin field加密密钥
	 * @param pin
	 *            - PIN串
	 * @param pan
	 *            - 银行卡帐号
	 */
	public static String pinCrypto(String pik, String pin, String pan) {
		if (pik == null || pin == null || pan == null) {
			throw new IllegalArgumentException("data is invalid");
		}
		// 1. pin前加两位长度，后补F至16位
		pin = WDStringUtil.paddingHeadZero(String.valueOf(pin.length()), 2) + pin;
		pin = WDStringUtil.paddingTail(pin, 16, "F");
		// 2. pan左补0至16位
		pan = WDStringUtil.paddingHeadZero(pan, 16);
		// 3.pin和pan异或
		byte[] buffer = WDByteUtil.HEX2Bytes(pin + pan);
		// For the usual 32 hex characters, buffer has 16 bytes and len is 8: the PIN half is XORed
		// in place with the PAN half.
		int len = buffer.length / 2;
		for (int i = 0; i < len; i++) {
			buffer[i] ^= buffer[i + len];
		}
		String buf = WDByteUtil.bytes2HEX(buffer, 0, len);
		// 4. 如下加密
		switch (pik.length()) {
		// A 16-hex-character key (8 bytes) selects single DES, and 32 characters (16 bytes) select
		// 3DES.
		case 16:
			return WDDesCryptoUtil.ecb_encrypt(pik, buf, Padding.NoPadding);
		case 32:
			return WD3DesCryptoUtil.ecb_encrypt(pik, buf, Padding.NoPadding);
		default:
			throw new IllegalArgumentException("invalid key length");
		}
	}

	/**
	 * POS MAC：数据尾部补0至8字节的整数倍后按8字节块异或，结果转成16进制字符串后取其字节，再分两块加密异或后加密
	 */
	public static String pos_mac(String mak, String hexData) {
		byte[] data = WDByteUtil.HEX2Bytes(hexData);
		// Zero-pads to a multiple of 8 bytes, with at least one block. Example: 13 bytes pad to
		// (13+7)/8*8 = 16, and empty data gives one zero block.
		byte[] buffer = Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8));
		// Every later block is XORed into the first 8 bytes.
		for (int i = 1; i < buffer.length / 8; i++) {
			for (int j = 0; j < 8; j++) {
				buffer[j] ^= buffer[i * 8 + j];
			}
		}

		String iso = WDByteUtil.bytes2HEX(buffer, 0, 8);

		try {
			// The 16-character hex text is turned into its own bytes and hex-encoded again, giving
			// 32 hex characters, which the two 16-character halves below rely on.
			iso = WDByteUtil.bytes2HEX(iso.getBytes());
		} catch (Exception e) {
			throw new WDCryptoExcetion(e);
		}
		String ENCBLOCK1;
		byte[] b;
		int len;
		switch (mak.length()) {
		case 16:
			// The first half is encrypted, XORed with the second half, and the 8-byte result is
			// encrypted again with the same key.
			ENCBLOCK1 = WDDesCryptoUtil.ecb_encrypt(mak, iso.substring(0, 16), Padding.NoPadding);
			b = WDByteUtil.HEX2Bytes(ENCBLOCK1 + iso.substring(16, 32));
			len = b.length / 2;
			for (int i = 0; i < len; i++) {
				b[i] ^= b[i + len];
			}
			return WDDesCryptoUtil.ecb_encrypt(mak, WDByteUtil.bytes2HEX(b, 0, len), Padding.NoPadding);

		case 32:
			ENCBLOCK1 = WD3DesCryptoUtil.ecb_encrypt(mak, iso.substring(0, 16), Padding.NoPadding);
			b = WDByteUtil.HEX2Bytes(ENCBLOCK1 + iso.substring(16, 32));
			len = b.length / 2;
			for (int i = 0; i < len; i++) {
				b[i] ^= b[i + len];
			}
			return WD3DesCryptoUtil.ecb_encrypt(mak, WDByteUtil.bytes2HEX(b, 0, len), Padding.NoPadding);
		default:
			throw new IllegalArgumentException("invalid key length");
		}

	}

	/**
	 * 密钥分散：取数据最右8字节及其按位取反值，分别用主密钥加密后拼接成子密钥
	 * 
	 * @param masterkeyInHex
	 *            原始主密钥, 8、16或24字节的16进制串
	 * @param data
	 *            分散数据的16进制串，至少8字节
	 * @return 16字节子密钥的16进制串
	 */
	public static String deriveChildKey(String masterkeyInHex, String data) {
		// At least 16 hex characters are needed, because the last 8 bytes are copied below.
		if (data.length() < 16) {
			throw new IllegalArgumentException("invalid data length");
		}
		String iv = "0000000000000000";
		String drivedkey = null;
		byte[] dataInbytes = WDByteUtil.HEX2Bytes(data);
		// 截出最右8字节
		byte[] left = new byte[8];
		byte[] right = new byte[8];
		System.arraycopy(dataInbytes, (dataInbytes.length - 8), left, 0, 8);
		// 构建右半部，按bit异或0xff
		for (int i = 0; i < left.length; i++) {
			// The right half is the bitwise complement of the left half, for example 0x12 becomes
			// 0xED.
			right[i] = (byte) (~left[i]);
		}
		if (masterkeyInHex.length() == 16) {
			// 单DES场景
			drivedkey = WDDesCryptoUtil.cbc_encrypt(masterkeyInHex, WDByteUtil.bytes2HEX(left), Padding.NoPadding, iv);
			drivedkey += WDDesCryptoUtil.cbc_encrypt(masterkeyInHex, WDByteUtil.bytes2HEX(right), Padding.NoPadding, iv);
		} else if (masterkeyInHex.length() == 32 || masterkeyInHex.length() == 48) {
			// 3DES场景
			drivedkey = WD3DesCryptoUtil.cbc_encrypt(masterkeyInHex, WDByteUtil.bytes2HEX(left), Padding.NoPadding, iv);
			drivedkey += WD3DesCryptoUtil.cbc_encrypt(masterkeyInHex, WDByteUtil.bytes2HEX(right), Padding.NoPadding, iv);
		} else {
			throw new IllegalArgumentException("invalid key length");
		}
		return drivedkey;
	}

}
