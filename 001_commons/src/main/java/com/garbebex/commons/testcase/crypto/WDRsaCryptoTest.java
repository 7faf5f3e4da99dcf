/*
 * Checks WDRsaCryptoUtil RSA encryption and decryption with PKCS#1 padding in three ways: a round
 * trip through a generated key pair, fixed-vector tests built from a hex modulus and exponents,
 * and the "data is invalid" message on null input. The generated pair lives in a static field
 * created once when the class loads and is shared by the tests that use it.
 */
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
	/**
	 * Created once per class load, so all instances and tests share one pair instead of paying for
	 * RSA key generation per test.
	 */
	static KeyPair key = null;
	static {
		// The public exponent constant is turned into an int through BigInteger before key
		// generation.
		key = WDKeyUtil.generateRSAKeyPair(WDKeyUtil.KEY_SIZE, new BigInteger(WDKeyUtil.PublicExponet.X509).intValue());
	}

	protected void setUp() {
	}

	public WDRsaCryptoTest() {
		setUp();
	}

	public void test_rsa_ecb_encrypt_and_decrypt() {
		String expect = "12345687";
		// PKCS#1 v1.5 padding with a public key is randomized, so the ciphertext varies between
		// runs. Only decrypting back to the input can be asserted.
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
			// Null input is rejected with this exact message for both encrypt and decrypt.
			Assert.assertEquals("data is invalid", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_rsa_ecb_decryptWithNull() {
		try {
			WDRsaCryptoUtil.rsa_decrypt(key.getPrivate(), null, JceBase.Padding.PKCS1Padding);
		} catch (Exception e) {
			Assert.assertEquals("data is invalid", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_rsa_encrypt() {
		String expect = "8723B3C317A960F252C92EEEAD4FABD34975C87B1EDE28AB7A8244E7C8A63545F9E5A2381FBE945EC22A5F4B81DFCD5DD8CB292E9E9AA082DBCFD3E8B5C6F907B88DA925314769562F50568F76173DDAE56B0CFCEC976568D25A2155D0D0E2C1511002ACFC4BC69D19FB9AA8BC408D30C81A853641F2F1A1BB18D7AB03622A64";
		String privateModules = "D0DB5BC639F3DC93C3FCC26E8FDC34BCB6CE9DAAC81FA11A5E4CE2FD9F8EE2DBFEDE101F2BEB688F4CBDBABA8F23D277AACF184DF84F74E1AF6627B5961CD351A107F919BA92E9E1D39ADF32857E77FFC9ED065260FD52185930F3B0764910CE374C34F87E1A1C8ECAE810A2DF8EAEDB0E249CD706A9650C08BA59F1116CDDF3";
		String privateExponent = "39DF8EDEAED0541EDDFFFC2086DC8E007CE763E91EEB24C919B8546DD2F8D50400EBA7ABFB8F8FB9A59A2D53E4B6186BF078D25348AB3BC80DC250DE906A0C63E1B24F4E2C1B8273058C01D2C14323F0B4322D9B09ED52EE22BDF6FD7D448F7D5B7BBCA9475E2F61FAB47FE5B146C6E5FF8230FABB9DD2B2837AB9C1B4AC8C81";
		// This local key shadows the static pair. It is built from a fixed modulus and private
		// exponent so the output is reproducible.
		RSAPrivateKey key = WDKeyUtil.generateRSAPrivateKey(
				WDByteUtil.HEX2Bytes(privateModules), WDByteUtil.HEX2Bytes(privateExponent));
		// PKCS#1 v1.5 padding for a private-key operation is deterministic, which is why a fixed
		// expected hex value can be compared.
		String actual = WDRsaCryptoUtil.rsa_encrypt(key, "0123456789ABCDEF", JceBase.Padding.PKCS1Padding);
		Assert.assertEquals(expect, actual);
	}
	
	public void test_rsa_decrypt() {
		String expect = "31323334353637384142434445464748";
		String crytoText = "8CE90E2F9E9ED37C0CBE6093878A3C698842218F9F5C66A2F0556BAE74DFB5E61BE7E24D2BD39BAD3236570BB6C69D1192BB84A59133CB97AF34942B8181904277DDD1C3ADAD543C417F8A61BB25DC34744C5FEB7882A7638D2B06D234EC1495EB1E1C40CACDFB2185D4F7406143344646FE638AF5679DF4DCA1DF0D1A48EA7C";
		// Same modulus as test_rsa_encrypt, paired here with the public exponent constant, so the
		// two tests exercise the two halves of one key.
		String publicModules = "D0DB5BC639F3DC93C3FCC26E8FDC34BCB6CE9DAAC81FA11A5E4CE2FD9F8EE2DBFEDE101F2BEB688F4CBDBABA8F23D277AACF184DF84F74E1AF6627B5961CD351A107F919BA92E9E1D39ADF32857E77FFC9ED065260FD52185930F3B0764910CE374C34F87E1A1C8ECAE810A2DF8EAEDB0E249CD706A9650C08BA59F1116CDDF3";
		RSAPublicKey key = WDKeyUtil.generateRSAPublicKey(
				WDByteUtil.HEX2Bytes(publicModules), WDKeyUtil.PublicExponet.X509);
		// The result is compared as a 32-hex-digit string.
		String actual = WDRsaCryptoUtil.rsa_decrypt(key, crytoText, JceBase.Padding.PKCS1Padding);
		Assert.assertEquals(expect, actual);
	}
	
}
