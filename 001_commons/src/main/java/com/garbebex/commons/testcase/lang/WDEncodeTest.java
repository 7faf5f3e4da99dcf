/*
 * Checks WDEncodeUtil's digests and its length-prefixed UTF-16 text format. md5 and sha1 are fed
 * UTF-8 bytes, and their output is compared as uppercase hex via WDByteUtil; sha256 and sha512 get
 * only null checks. The LV methods write a length field that counts the bytes of the big-endian
 * UTF-16 text after it. That field is one byte wide by default and as wide as the number passed
 * otherwise. The L80V forms put a byte 80 after the length and count it as well. Each decode test
 * reads back the layout its encode test produces.
 */
package com.garbebex.commons.testcase.lang;

import com.garbebex.commons.lang.WDByteUtil;
import com.garbebex.commons.lang.WDEncodeUtil;

import java.io.UnsupportedEncodingException;

import junit.framework.Assert;
import junit.framework.TestCase;

public class WDEncodeTest extends TestCase {

	public void testMd5() {
		// MD5 yields 16 bytes, hence 32 hex digits. The input is hashed as UTF-8, and another
		// charset would change the digest.
		String expect = "E4EF7854186A831B29F4FF0E0C40C9E8";
		try {
			byte[] actual = WDEncodeUtil.md5("中文测试zjxc".getBytes("utf-8"));
			Assert.assertEquals(expect, WDByteUtil.bytes2HEX(actual));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException();
		}
	}

	public void testMd5_performance() {
		for (int i = 0; i < 1000; i++) {
			testMd5();
		}
	}

	public void testMd5WithNull() {
		try {
			WDEncodeUtil.md5(null);
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testSHA1() {
		// SHA-1 yields 20 bytes, hence 40 hex digits.
		String expect = "31596DD43794C1DE8BF202335D444E82B1CB393C";
		try {
			byte[] actual = WDEncodeUtil.sha1("中文测试zjxc".getBytes("utf-8"));
			Assert.assertEquals(expect, WDByteUtil.bytes2HEX(actual));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public void testSHA1_performance() {
		for (int i = 0; i < 1000; i++) {
			testSHA1();
		}
	}

	public void testSHA1WithNull() {
		try {
			WDEncodeUtil.sha1(null);
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testEncodeLVUnicode() {
		// 22 characters at two bytes each make 44 bytes, written as the length byte 2C. Digits are
		// encoded in the same way as other characters, so 1 appears as 0031.
		String expect = "2C4E2D658700310032003300340035003600370038003900300031003200330034003500360037003800390030";
		String actual = WDEncodeUtil.encodeLVUnicode("中文12345678901234567890");
		Assert.assertEquals(expect, actual);
	}

	public void testEncodeLVUnicode_performance() {
		for (int i = 0; i < 1000; i++) {
			testEncodeLVUnicode();
		}
	}

	public void testEncodeL80VUnicode() {
		// Eight text bytes plus the 80 byte give a length of 9, written with width 1 as the single
		// byte 09.
		String expect = "09804E2D65876D4B8BD5";
		String actual = WDEncodeUtil.encodeL80VUnicode("中文测试",1);
		Assert.assertEquals(expect, actual);
	}
	public void testEncodeL80VUnicode_performance() {
		for (int i = 0; i < 1000; i++) {
			testEncodeL80VUnicode();
		}
	}


	public void testDecodeLVUnicode() {
		String expect = "中文测试";
		// The length 08 is read first and covers the next eight bytes, four characters of two
		// bytes each.
		String actual = WDEncodeUtil.decodeLVUnicode("084E2D65876D4B8BD5");
		Assert.assertEquals(expect, actual);
	}

	public void testDecodeLVUnicode_performance() {
		for (int i = 0; i < 1000; i++) {
			testDecodeLVUnicode();
		}
	}
	public void testDecodeL80VUnicode() {
		String expect = "中文测试";
		// Here 09 counts the 80 byte plus the same eight text bytes as in testDecodeLVUnicode.
		String actual = WDEncodeUtil.decodeL80VUnicode("09804E2D65876D4B8BD5",1);
		Assert.assertEquals(expect, actual);
	}
	public void testDecodeL80VUnicode_performance() {
		for (int i = 0; i < 1000; i++) {
			testDecodeL80VUnicode();
		}
	}

	public void testDecodeLVUnicodeWithNull() {
		try {
			WDEncodeUtil.decodeLVUnicode(null);
		} catch (Exception e) {
			// Decoders report null as data is invalid, while the encoders and hashes report data
			// is null.
			Assert.assertEquals("data is invalid", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void testDecodeL80VUnicodeWithNull() {
		try {
			// Null must be rejected whatever the width argument, here 5.
			WDEncodeUtil.decodeL80VUnicode(null,5);
		} catch (Exception e) {
			Assert.assertEquals("data is invalid", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testSHA256WithNull() {
		try {
			WDEncodeUtil.sha256(null);
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testSHA512WithNull() {
		try {
			WDEncodeUtil.sha512(null);
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testEncodeLVUnicodeNull() {
		try {
			WDEncodeUtil.encodeLVUnicode(null);
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testEncodeLVUnicode1() {
		String expect = "08793A4F8B516C53F8";
		// Four characters make eight bytes, so the length byte is 08.
		String actual = WDEncodeUtil.encodeLVUnicode("示例公司");
		Assert.assertEquals(expect, actual);
	}

	public void testDecodeLVUnicode1() {
		String expect = "软件开发";
		String actual = WDEncodeUtil.decodeLVUnicode("088F6F4EF65F0053D1");
		Assert.assertEquals(expect, actual);
	}

	public void testDecodeLVUnicodeNull() {
		try {
			WDEncodeUtil.decodeLVUnicode(null);
		} catch (Exception e) {
			Assert.assertEquals("data is invalid", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testEncodeLVUnicode2() {
		String expect = "0008793A4F8B516C53F8";
		// Width 2 writes the same length of eight as two bytes, 0008.
		String actual = WDEncodeUtil.encodeLVUnicode("示例公司",2);
		Assert.assertEquals(expect, actual);
	}
	
	public void testDecodeLVUnicode2() {
		String expect = "软件开发";
		// Width 3 reads the three-byte length 000008 before the eight text bytes.
		String actual = WDEncodeUtil.decodeLVUnicode("0000088F6F4EF65F0053D1",3);
		Assert.assertEquals(expect, actual);
	}
}
