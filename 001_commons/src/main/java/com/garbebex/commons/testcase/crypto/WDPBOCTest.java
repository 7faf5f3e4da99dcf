/*
 * Known-answer tests for WDPBOCUtil's DES-based banking routines: PIN block encryption, POS
 * message MACs, single and triple DES MACs, the shorter PBOC MACs and child-key derivation. Each
 * positive test feeds fixed hex keys and data and compares the hex result to a stored value, so a
 * change to padding, key handling or output length in the utility shows up here. Negative tests
 * pin the exact exception message. The *_performance tests rerun a known-answer test 1000 times
 * with no timing check.
 */
package com.garbebex.commons.testcase.crypto;

import com.garbebex.commons.crypto.pboc.WDPBOCUtil;
import com.garbebex.commons.jce.JceBase;
import com.garbebex.commons.lang.WDStringUtil;

import junit.framework.Assert;
import junit.framework.TestCase;

public class WDPBOCTest extends TestCase {

	public WDPBOCTest() {
	}

	/**
	 * A 16-hex-digit key is a single 8-byte DES key; test_pinCrypto1 runs the same PIN and PAN
	 * under a 32-digit key and expects a different result, so both key lengths must keep working.
	 */
	public void test_pinCrypto() {
		String expect = "A2FE06089C88F9EA";
		String pik = "0123456789ABCDEF";
		String pin = "888888";
		String pan = "000000000000";
		String actual = WDPBOCUtil.pinCrypto(pik, pin, pan);
		Assert.assertEquals(expect, actual);
	}

	/**
	 * Repeats the known-answer check 1000 times; it fails only on a wrong value, never on elapsed
	 * time.
	 */
	public void test_pinCrypto_performance() {
		for (int i = 0; i < 1000; i++) {
			test_pinCrypto();
		}
	}

	public void test_pos_mac() {
		String expect = "DD702D7BC545F56E";
		String msgData = "0200702404C030C09811166228480402564890010000000000000001000000010001202101000000001234";
		String mkHex = "0123456789ABCDEF";
		// The message is 88 hex digits, not a multiple of 16, and is padded with "0" before the
		// call; test_pos_mac_unpadded expects the same MAC without this step, so the two paths
		// must agree.
		String actual = WDPBOCUtil.pos_mac(mkHex, WDStringUtil.paddingTailMutipBy16(msgData, "0"));
		Assert.assertEquals(expect, actual);
	}

	/** Data not a multiple of 8 bytes, or shorter than 8, is padded with zeros (python3's cryptography). */
	public void test_pos_mac_unpadded() {
		String msgData = "0200702404C030C09811166228480402564890010000000000000001000000010001202101000000001234";
		Assert.assertEquals("DD702D7BC545F56E", WDPBOCUtil.pos_mac("0123456789ABCDEF", msgData));
		// A 5-byte message, shorter than one DES block, must still yield a full 16-hex-digit MAC.
		Assert.assertEquals("CA88C24A9F9FF7AE", WDPBOCUtil.pos_mac("0123456789ABCDEF", "0102030405"));
	}

	public void test_pos_mac_performance() {
		for (int i = 0; i < 1000; i++) {
			test_pos_mac();
		}
	}

	public void test_pboc_single_des_mac() {
		String expect = "C49F29D6";
		String ik = "0123456789ABCDEF";
		String iv = "0000000000000000";
		String message = "84DA00000A";
		// The PBOC variant returns 8 hex digits (4 bytes). test_single_des_mac uses the same key,
		// data and IV but expects a 16-digit value, and neither half of that value equals
		// C49F29D6.
		String actual = WDPBOCUtil.pboc_single_des_mac(ik, message, iv);
		Assert.assertEquals(expect, actual);
	}

	public void test_pboc_single_des_mac_performance() {
		for (int i = 0; i < 1000; i++) {
			test_pboc_single_des_mac();
		}
	}

	public void test_single_des_mac() {
		String expect = "B1A259B9BEC83277";
		String ik = "0123456789ABCDEF";
		String iv = "0000000000000000";
		String message = "84DA00000A";
		// Padding is passed explicitly here, unlike the pboc_* variants, which take only key, data
		// and IV.
		String actual = WDPBOCUtil.single_des_mac(ik, message, JceBase.Padding.ZeroBytePadding, iv);
		Assert.assertEquals(expect, actual);
	}

	public void test_triple_des_mac() {
		String expect = "FBB44234F0A774C5";
		String ik = "0123456789ABCDEFFEDCBA9876543210";
		String iv = "0000000000000000";
		String message = "84DA00000A";
		// The 32-hex-digit key is a 16-byte double-length key; the 24-byte test below shows
		// three-part keys are accepted too.
		String actual = WDPBOCUtil.triple_des_mac(ik, message, JceBase.Padding.ZeroBytePadding, iv);
		Assert.assertEquals(expect, actual);
	}

	/** A 24-byte key: its third part does the final encryption (python3's cryptography). */
	public void test_triple_des_mac_24_byte_key() {
		String actual = WDPBOCUtil.triple_des_mac("0123456789ABCDEFFEDCBA987654321089ABCDEF01234567", "84DA00000A",
				JceBase.Padding.ZeroBytePadding, "0000000000000000");
		Assert.assertEquals("4007252421621457", actual);
	}

	public void test_pboc_triple_des_mac() {
		String expect = "34CEC59B";
		String mkString = "0123456789ABCDEFFEDCBA9876543210";
		String ivk = "0000000000000000";
		String message =	"84DA00000A";
		// Needs a 32-digit key: test_pboc_triple_des_mac4 expects "key is invalid" for a 16-digit
		// one.
		String actual = WDPBOCUtil.pboc_triple_des_mac(mkString, message, ivk);
		Assert.assertEquals(expect, actual);
	}

	public void test_pboc_triple_des_mac_performance() {
		for (int i = 0; i < 1000; i++) {
			test_pboc_triple_des_mac();
		}
	}

	public void test_pboc_single_des_mac1() {
		String expect = "E701DA6B";
		String mkHex = "0123456789ABCDEF";
		String pan = "622848040256489001";
		String appSeq = "0000000000000000";
		// pan goes in the data position and appSeq in the position used for the IV in
		// test_pboc_single_des_mac. Changing only appSeq, from zeros to 0102030405060708, moves
		// the MAC from E701DA6B to 2FAC88A3 in the next test.
		String actual = WDPBOCUtil.pboc_single_des_mac(mkHex, pan, appSeq);
		Assert.assertEquals(expect, actual);
	}

	public void test_pboc_single_des_mac2() {
		String expect = "2FAC88A3";
		String mkHex = "0123456789ABCDEF";
		String pan = "622848040256489001";
		String appSeq = "0102030405060708";
		String actual = WDPBOCUtil.pboc_single_des_mac(mkHex, pan, appSeq);
		Assert.assertEquals(expect, actual);
	}
		
	public void test_pboc_single_des_mac3() {
		// In this failure-path pattern the catch compares the exact message and returns. Reaching
		// the throw after the try means no exception occurred, which fails the test. Rewording a
		// message in the utility breaks these tests.
		try {
			String mkHex = null;
			String pan = "622848040256489001";
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_single_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			// A null key is reported with a single_des_mac prefix, unlike the bare "data is null"
			// expected for a null pan in test_pboc_single_des_mac5.
			Assert.assertEquals("error occured during single_des_mac:data is null or is not mutiple by 2",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pboc_single_des_mac4() {
		try {
			// 14 hex digits is 7 bytes, one short of a DES key.
			String mkHex = "0123456789ABCD";
			String pan = "622848040256489001";
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_single_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"error occured during single_des_mac:invalid key length",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pboc_single_des_mac5() {
		try {
			String mkHex = "0123456789ABCDEF";
			String pan = null;
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_single_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"data is null",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pboc_triple_des_mac1() {
		String expect = "75B5E6FE";
		String mkHex = "0123456789ABCDEFFEDCBA9876543210";
		String pan = "622848040256489001";
		String appSeq = "0000000000000000";
		String actual = WDPBOCUtil.pboc_triple_des_mac(mkHex, pan, appSeq);
		Assert.assertEquals(expect, actual);
	}

	public void test_pboc_triple_des_mac2() {
		String expect = "3E2E94E5";
		String mkHex = "0123456789ABCDEFFEDCBA9876543210";
		String pan = "622848040256489001";
		String appSeq = "0102030405060708";
		String actual = WDPBOCUtil.pboc_triple_des_mac(mkHex, pan, appSeq);
		Assert.assertEquals(expect, actual);
	}
		
	public void test_pboc_triple_des_mac3() {
		try {
			String mkHex = null;
			String pan = "622848040256489001";
			String appSeq = "0000000000000000";
			// For the triple variant, a null key and a 16-digit key both produce "key is invalid",
			// with no prefix.
			WDPBOCUtil.pboc_triple_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals("key is invalid",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pboc_triple_des_mac4() {
		try {
			String mkHex = "0123456789ABCDEF";
			String pan = "622848040256489001";
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_triple_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"key is invalid",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pboc_triple_des_mac5() {
		try {
			String mkHex = "0123456789ABCDEFFEDCBA9876543210";
			String pan = null;
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_triple_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"data is null",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pinCrypto1() {
		String expect = "6C7C2C4FAA241AE0";
		String pik = "0123456789ABCDEFFEDCBA9876543210";
		String pin = "888888";
		String pan = "000000000000";
		String actual = WDPBOCUtil.pinCrypto(pik, pin, pan);
		Assert.assertEquals(expect, actual);
	}
	
	public void test_pinCrypto2() {
		try {
			String pik = null;
			String pin = "888888";
			String pan = "000000000000";
			WDPBOCUtil.pinCrypto(pik, pin, pan);
		} catch (Exception e) {
			Assert.assertEquals(
					"data is invalid",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_pinCrypto3() {
		try {
			// 12 hex digits is 6 bytes, short of a DES key, so the length check fires rather than
			// the null check.
			String pik = "0123456789AB";
			String pin = "888888";
			String pan = "000000000000";
			WDPBOCUtil.pinCrypto(pik, pin, pan);
		} catch (Exception e) {
			Assert.assertEquals(
					"invalid key length",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_pinCrypto4() {
		try {
			String pik = "0123456789ABCDEF";
			String pin = null;
			String pan = "000000000000";
			WDPBOCUtil.pinCrypto(pik, pin, pan);
		} catch (Exception e) {
			Assert.assertEquals(
					"data is invalid",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_pinCrypto5() {
		try {
			String pik = "0123456789ABCDEF";
			// Only pan is null here. The message matches the one for a null key or PIN, so these
			// tests cannot tell which argument was rejected.
			String pin = "8888";
			String pan = null;
			WDPBOCUtil.pinCrypto(pik, pin, pan);
		} catch (Exception e) {
			Assert.assertEquals(
					"data is invalid",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_pos_mac1() {
		String expect = "76CA04DE40710C6D";
		String msgData = "0200702404C030C09811166228480402564890010000000000000001000000010001202101000000001234";
		String mkHex = "0123456789ABCDEFFEDCBA9876543210";
		// Same message and padding as test_pos_mac but with a 32-digit key, giving
		// 76CA04DE40710C6D instead of DD702D7BC545F56E.
		String actual = WDPBOCUtil.pos_mac(mkHex, WDStringUtil.paddingTailMutipBy16(msgData, "0"));
		Assert.assertEquals(expect, actual);
	}
	
	public void test_PBOCderiveKey() {
		String expect = "6D19D8BB00F70631C5A68F2D71731C32";
		String UnHex = "0123456789ABCDEFFEDCBA9876543210";
		String ATC = "622848040256489001";
		// Derivation from a 32-digit master key and an 18-digit input yields a 32-digit (16-byte)
		// child key.
		String actual = WDPBOCUtil.deriveChildKey(UnHex, ATC);
		Assert.assertEquals(expect, actual);
	}
}
