package com.garbebex.commons.testcase.crypto;

import com.garbebex.commons.crypto.pboc.WDPBOCUtil;
import com.garbebex.commons.jce.JceBase;
import com.garbebex.commons.lang.WDStringUtil;

import junit.framework.Assert;
import junit.framework.TestCase;

public class WDPBOCTest extends TestCase {

	public WDPBOCTest() {
	}

	public void test_pinCrypto() {
		String expect = "";
		String pin = "";
		String apan = "888888";
		String appSeq = "000000000000";
		String actual = WDPBOCUtil.pinCrypto(pin, apan, appSeq);
		Assert.assertEquals(expect, actual);
	}

	public void test_pinCrypto_performance() {
		for (int i = 0; i < 1000; i++) {
			test_pinCrypto();
		}
	}

	public void test_pos_mac() {
		String expect = "";
		String msgData = "";
		String mkHex = "";
		String actual = WDPBOCUtil.pos_mac(mkHex, WDStringUtil.paddingTailMutipBy16(msgData, ""));
		Assert.assertEquals(expect, actual);
	}

	public void test_pos_mac_performance() {
		for (int i = 0; i < 1000; i++) {
			test_pos_mac();
		}
	}

	public void test_pboc_single_des_mac() {
		String expect = "";
		String ik = "";
		String iv = "0000000000000000";
		String message = "";
		String actual = WDPBOCUtil.pboc_single_des_mac(ik, message, iv);
		Assert.assertEquals(expect, actual);
	}

	public void test_pboc_single_des_mac_performance() {
		for (int i = 0; i < 1000; i++) {
			test_pboc_single_des_mac();
		}
	}

	public void test_single_des_mac() {
		String expect = "";
		String ik = "";
		String iv = "0000000000000000";
		String message = "";
		String actual = WDPBOCUtil.single_des_mac(ik, message, JceBase.Padding.ZeroBytePadding, iv);
		Assert.assertEquals(expect, actual);
	}

	public void test_triple_des_mac() {
		String expect = "";
		String ik = "";
		String iv = "0000000000000000";
		String message = "";
		String actual = WDPBOCUtil.triple_des_mac(ik, message, JceBase.Padding.ZeroBytePadding, iv);
		Assert.assertEquals(expect, actual);
	}

	public void test_pboc_triple_des_mac() {
		String expect = "";
		String mkString = "";
		String ivk = "0000000000000000";
		String message =	"";
		String actual = WDPBOCUtil.pboc_triple_des_mac(mkString, message, ivk);
		Assert.assertEquals(expect, actual);
	}

	public void test_pboc_triple_des_mac_performance() {
		for (int i = 0; i < 1000; i++) {
			test_pboc_triple_des_mac();
		}
	}

	public void test_pboc_single_des_mac1() {
		String expect = "";
		String mkHex = "";
		String pan = "";
		String appSeq = "0000000000000000";
		String actual = WDPBOCUtil.pboc_single_des_mac(mkHex, pan, appSeq);
		Assert.assertEquals(expect, actual);
	}

	public void test_pboc_single_des_mac2() {
		String expect = "";
		String mkHex = "";
		String pan = "";
		String appSeq = "";
		String actual = WDPBOCUtil.pboc_single_des_mac(mkHex, pan, appSeq);
		Assert.assertEquals(expect, actual);
	}
		
	public void test_pboc_single_des_mac3() {
		try {
			String mkHex = null;
			String pan = "";
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_single_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals("",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pboc_single_des_mac4() {
		try {
			String mkHex = "";
			String pan = "";
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_single_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pboc_single_des_mac5() {
		try {
			String mkHex = "";
			String pan = null;
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_single_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pboc_triple_des_mac1() {
		String expect = "";
		String mkHex = "";
		String pan = "";
		String appSeq = "0000000000000000";
		String actual = WDPBOCUtil.pboc_triple_des_mac(mkHex, pan, appSeq);
		Assert.assertEquals(expect, actual);
	}

	public void test_pboc_triple_des_mac2() {
		String expect = "";
		String mkHex = "";
		String pan = "";
		String appSeq = "";
		String actual = WDPBOCUtil.pboc_triple_des_mac(mkHex, pan, appSeq);
		Assert.assertEquals(expect, actual);
	}
		
	public void test_pboc_triple_des_mac3() {
		try {
			String mkHex = null;
			String pan = "";
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_triple_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals("",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pboc_triple_des_mac4() {
		try {
			String mkHex = "";
			String pan = "";
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_triple_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pboc_triple_des_mac5() {
		try {
			String mkHex = "";
			String pan = null;
			String appSeq = "0000000000000000";
			WDPBOCUtil.pboc_triple_des_mac(mkHex, pan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_pinCrypto1() {
		String expect = "";
		String pin = "";
		String apan = "888888";
		String appSeq = "000000000000";
		String actual = WDPBOCUtil.pinCrypto(pin, apan, appSeq);
		Assert.assertEquals(expect, actual);
	}
	
	public void test_pinCrypto2() {
		try {
			String pin = null;
			String apan = "888888";
			String appSeq = "000000000000";
			WDPBOCUtil.pinCrypto(pin, apan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_pinCrypto3() {
		try {
			String pin = "";
			String apan = "888888";
			String appSeq = "000000000000";
			WDPBOCUtil.pinCrypto(pin, apan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_pinCrypto4() {
		try {
			String pin = "";
			String apan = null;
			String appSeq = "000000000000";
			WDPBOCUtil.pinCrypto(pin, apan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_pinCrypto5() {
		try {
			String pin = "";
			String apan = "8888";
			String appSeq = null;
			WDPBOCUtil.pinCrypto(pin, apan, appSeq);
		} catch (Exception e) {
			Assert.assertEquals(
					"",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void test_pos_mac1() {
		String expect = "";
		String msgData = "";
		String mkHex = "";
		String actual = WDPBOCUtil.pos_mac(mkHex, WDStringUtil.paddingTailMutipBy16(msgData, ""));
		Assert.assertEquals(expect, actual);
	}
	
	public void test_PBOCderiveKey() {
		String expect = "";
		String UnHex = "";
		String ATC = "";
		String actual = WDPBOCUtil.deriveChildKey(UnHex, ATC);
		Assert.assertEquals(expect, actual);
	}
}
