/*
 * Checks the SHA-256 and SHA-512 helpers against the fixed digests of "abc", comparing the
 * uppercase hex that WDByteUtil produces.
 */
package com.garbebex.commons.testcase.lang;

import com.garbebex.commons.lang.WDByteUtil;
import com.garbebex.commons.lang.WDEncodeUtil;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * SHA-256 and SHA-512 of "abc", the FIPS 180-2 examples (checked with openssl dgst).
 */
public class WDDigestTest extends TestCase {

	public void testSHA256AndSHA512() {
		// getBytes uses the default charset, but the three ASCII letters encode the same in any
		// ASCII-compatible default.
		Assert.assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD",
				WDByteUtil.bytes2HEX(WDEncodeUtil.sha256("abc".getBytes())));
		Assert.assertEquals("DDAF35A193617ABACC417349AE20413112E6FA4E89A97EA20A9EEEE64B55D39A"
				+ "2192992A274FC1A836BA3C23A3FEEBBD454D4423643CE80E2A9AC94FA54CA49F",
				WDByteUtil.bytes2HEX(WDEncodeUtil.sha512("abc".getBytes())));
	}
}
