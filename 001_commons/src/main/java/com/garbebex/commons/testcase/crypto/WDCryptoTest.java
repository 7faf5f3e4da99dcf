package com.garbebex.commons.testcase.crypto;

import com.garbebex.commons.crypto.WD3DesCryptoUtil;
import com.garbebex.commons.crypto.WDAesCryptoUtil;
import com.garbebex.commons.crypto.WDDesCryptoUtil;
import com.garbebex.commons.exception.WDCryptoExcetion;
import com.garbebex.commons.jce.JceBase;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * What the other crypto tests leave open: a 24-byte 3DES key, a CBC IV other than zero, PKCS5
 * padding, and a cipher failure. Expectations from python3's cryptography package.
 */
public class WDCryptoTest extends TestCase {

	public void test_tripledes_24_byte_key() {
		String password = "0123456789ABCDEFFEDCBA987654321089ABCDEF01234567";
		String content = "ABCD0123012301230123000000000000";
		Assert.assertEquals("F8A2F0B2E278D1104D1C40DCE56A6421",
				WD3DesCryptoUtil.ecb_encrypt(password, content, JceBase.Padding.NoPadding));
		Assert.assertEquals("F3F5A8396FDAF00215D23545E5B73BDC",
				WD3DesCryptoUtil.cbc_encrypt(password, content, JceBase.Padding.NoPadding, "1234567890ABCDEF"));
	}

	/**
	 * Two blocks under a non-zero IV: the IV and the chaining both show in the result.
	 */
	public void test_aes_cbc_with_iv() {
		String expect = "16628846F7334843BC7321CC79661680AB128CFF7D5AFA25B6A07D9766C6B7C4";
		String actual = WDAesCryptoUtil.cbc_encrypt("000102030405060708090A0B0C0D0E0F",
				"00112233445566778899AABBCCDDEEFF00112233445566778899AABBCCDDEEFF", JceBase.Padding.NoPadding,
				"0F0E0D0C0B0A09080706050403020100");
		Assert.assertEquals(expect, actual);
	}

	/**
	 * PKCS5 pads block-aligned data with a whole block, and decryption strips it again. The AES
	 * ciphertext's first block is the FIPS-197 example.
	 */
	public void test_pkcs5_padding_on_aligned_data() {
		String aesKey = "000102030405060708090A0B0C0D0E0F";
		String aes = WDAesCryptoUtil.ecb_encrypt(aesKey, "00112233445566778899AABBCCDDEEFF", JceBase.Padding.PKCS5Padding);
		Assert.assertEquals("69C4E0D86A7B0430D8CDB78070B4C55A954F64F2E4E86E9EEE82D20216684899", aes);
		Assert.assertEquals("00112233445566778899AABBCCDDEEFF",
				WDAesCryptoUtil.ecb_decrypt(aesKey, aes, JceBase.Padding.PKCS5Padding));
		String des = WDDesCryptoUtil.cbc_encrypt("0123456789ABCDEF", "0011223344556677", JceBase.Padding.PKCS5Padding, null);
		Assert.assertEquals("CADB6782EE2B48237DC0D604A4CAA82A", des);
		Assert.assertEquals("0011223344556677",
				WDDesCryptoUtil.cbc_decrypt("0123456789ABCDEF", des, JceBase.Padding.PKCS5Padding, null));
		String des3Key = "0123456789ABCDEFFEDCBA9876543210";
		String des3 = WD3DesCryptoUtil.ecb_encrypt(des3Key, "0011223344556677", JceBase.Padding.PKCS5Padding);
		Assert.assertEquals("31A7364CAC91CA392E24EEB85AEF49AE", des3);
		Assert.assertEquals("0011223344556677", WD3DesCryptoUtil.ecb_decrypt(des3Key, des3, JceBase.Padding.PKCS5Padding));
	}

	/**
	 * 15 bytes are not a whole AES block; the cipher's refusal leaves as WDCryptoExcetion.
	 */
	public void test_cipher_failure() {
		try {
			WDAesCryptoUtil.ecb_decrypt("30303030303030303030303030303030", "00112233445566778899AABBCCDDEE",
					JceBase.Padding.NoPadding);
		} catch (WDCryptoExcetion e) {
			return;
		}
		throw new RuntimeException();
	}
}
