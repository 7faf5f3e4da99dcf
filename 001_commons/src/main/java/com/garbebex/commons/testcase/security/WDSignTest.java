/*
 * A fixed byte sequence is signed with SHA1withRSA under a freshly generated RSA key pair, and the
 * matching public key must verify the signature. The performance test repeats this 500 times.
 */
package com.garbebex.commons.testcase.security;

import com.garbebex.commons.crypto.WDKeyUtil;
import com.garbebex.commons.jce.JceBase;
import com.garbebex.commons.lang.WDByteUtil;
import com.garbebex.commons.lang.WDStringUtil;
import com.garbebex.commons.security.WDSignUtil;

import java.math.BigInteger;
import java.security.KeyPair;

import junit.framework.Assert;
import junit.framework.TestCase;

public class WDSignTest extends TestCase {
	KeyPair key;

	/**
	 * JUnit runs setUp before every test method, so each test gets a new key pair, but the
	 * performance loop reuses one pair for all 500 rounds.
	 */
	@Override
	protected void setUp() {
		key = WDKeyUtil.generateRSAKeyPair(WDKeyUtil.KEY_SIZE, new BigInteger(
				WDKeyUtil.PublicExponet.X509).intValue());
	}

	public void test_signWithRSA() {
		// The 15 digits are padded with one zero to 16 hex digits, an even count, which HEX2Bytes
		// turns into 8 bytes.
		byte[] sig = WDSignUtil.sign(JceBase.SignatureType.SHA1withRSA,
				key.getPrivate(), WDByteUtil.HEX2Bytes(WDStringUtil
						.paddingTailMutipBy16("123109231082312", "0")));

		boolean flag = WDSignUtil.verifySign(JceBase.SignatureType.SHA1withRSA,
				key.getPublic(), WDByteUtil.HEX2Bytes(WDStringUtil
						.paddingTailMutipBy16("123109231082312", "0")), sig);

		Assert.assertEquals(true, flag);
	}

	public void test_signWithRSA_performance() {
		for (int i = 0; i < 500; i++) {
			test_signWithRSA();
		}
	}
}
