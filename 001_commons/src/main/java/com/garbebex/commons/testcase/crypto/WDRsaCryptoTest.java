package com.garbebex.commons.testcase.crypto;

import com.garbebex.commons.crypto.WDKeyUtil;
import com.garbebex.commons.crypto.WDRsaCryptoUtil;
import com.garbebex.commons.jce.JceBase;
import com.garbebex.commons.lang.WDByteUtil;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import junit.framework.Assert;
import junit.framework.TestCase;

public class WDRsaCryptoTest extends TestCase {
	static KeyPair key = null;
	static {
		key = WDKeyUtil.generateRSAKeyPair(1024, new BigInteger(WDKeyUtil.PublicExponet.X509).intValue());
	}

	protected void setUp() {
	}

	public WDRsaCryptoTest() {
		setUp();
	}

	public void test_rsa_ecb_encrypt_and_decrypt() {
		String expect = "12345687";
		String cryptotext = WDRsaCryptoUtil.rsa_encrypt(key.getPublic(), expect, JceBase.Padding.PKCS1Padding);
		String actual = WDRsaCryptoUtil.rsa_decrypt(key.getPrivate(), cryptotext, JceBase.Padding.PKCS1Padding);
		Assert.assertEquals(expect, actual);
	}

	public void test_rsa_ecb_encrypt_and_decrypt_performance() {
	}
	
	public void test_rsa_ecb_encryptWithNull() {
		try {
			WDRsaCryptoUtil.rsa_encrypt(key.getPublic(), null, JceBase.Padding.PKCS1Padding);
		} catch (Exception e) {
			Assert.assertEquals("data is invalid", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_rsa_ecb_decryptWithNull() {
		try {
			WDRsaCryptoUtil.rsa_encrypt(key.getPrivate(), null, JceBase.Padding.PKCS1Padding);
		} catch (Exception e) {
			Assert.assertEquals("data is invalid", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_rsa_encrypt() {
		String expect = "";
		String privateModules = "";
		String privateExponent = "";
		RSAPrivateKey key = WDKeyUtil.generateRSAPrivateKey(
				WDByteUtil.HEX2Bytes(privateModules), WDByteUtil.HEX2Bytes(privateExponent));
		String actual = WDRsaCryptoUtil.rsa_encrypt(key, "", JceBase.Padding.PKCS1Padding);
		Assert.assertEquals(expect, actual);
	}
	
	public void test_rsa_decrypt() {
		String expect = "";
		String crytoText = "";
		String publicModules = "";
		RSAPublicKey key = WDKeyUtil.generateRSAPublicKey(
				WDByteUtil.HEX2Bytes(publicModules), WDKeyUtil.PublicExponet.X509);
		String actual = WDRsaCryptoUtil.rsa_decrypt(key, crytoText, JceBase.Padding.PKCS1Padding);
		Assert.assertEquals(expect, actual);
	}
	
}
