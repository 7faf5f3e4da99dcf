package com.garbebex.commons.testcase.crypto;

import com.garbebex.commons.crypto.WD3DesCryptoUtil;
import com.garbebex.commons.crypto.WDAesCryptoUtil;
import com.garbebex.commons.exception.WDCryptoExcetion;
import com.garbebex.commons.jce.JceBase;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * What the other crypto tests leave open: a 24-byte 3DES key, a CBC IV other than zero, and a
 * cipher failure. Expectations from python3's cryptography package.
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
