/*
 * JUnit 3 tests for WDStringUtil's conversions: hex encoding and decoding, pairwise digit
 * swapping, padding, trimming and capitalizing the first letter. Most methods get three kinds of
 * test: a fixed input against an exact expected string, a repeat of that check 1000 times, and a
 * null or empty argument that must throw with an exact message. The tests share no state and may
 * run in any order.
 */
package com.garbebex.commons.testcase.lang;

import com.garbebex.commons.lang.WDStringUtil;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * 
 * 字符串测试类
 * 
 * 
 */
public class WDStringTest extends TestCase {

	/**
	 * Nothing about the returned strings is asserted, so the test fails only if one of the 1000
	 * calls throws.
	 */
	public void testGetRandomString() {
		for (int i = 0; i < 1000; i++) {
			WDStringUtil.getRandomCharString(10);
		}
	}

	public void testString2ASCII() {
		String expect = "61626364656635383770206A";
		// Each character becomes two uppercase hex digits of its code: 'a' gives 61, '5' gives 35,
		// the space gives 20 and 'j' gives 6A, so 12 characters yield 24 digits.
		String actual = WDStringUtil.string2ASCII("abcdef587p j");
		Assert.assertEquals(expect, actual);
	}

	public void testString2ASCII_performance() {
		// The fixed-value check runs 1000 times and no time is measured, so this fails only on a
		// wrong result or an exception.
		for (int i = 0; i < 1000; i++) {
			testString2ASCII();
		}
	}

	public void testString2ASCIIWithNull() {
		// The catch returns only after the message matches exactly; if no exception occurs, the
		// RuntimeException at the end fails the test.
		try {
			WDStringUtil.string2ASCII(null);
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void test_removeInvisibleChar() {
		String expect = "abasd";
		// Both tab characters are dropped and the visible letters keep their order.
		String actual = WDStringUtil.removeInvisibleChar("ab\t\tasd");
		Assert.assertEquals(expect, actual);
	}

	public void test_removeInvisibleChar_performance() {
		for (int i = 0; i < 1000; i++) {
			test_removeInvisibleChar();
		}
	}

	public void testRemoveInvisibleCharWithNull() {
		try {
			WDStringUtil.removeInvisibleChar(null);
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testAscii2String() {
		String expect = "abcdef587p j";
		// This is the inverse of the string2ASCII case: each pair of hex digits becomes one
		// character, so the 24-digit input decodes back to the 12-character string.
		String actual = WDStringUtil.ascii2String("61626364656635383770206A");
		Assert.assertEquals(expect, actual);
	}

	public void testAscii2String_performance() {
		for (int i = 0; i < 1000; i++) {
			testAscii2String();
		}
	}

	public void testAscii2StringWithNull() {
		try {
			WDStringUtil.ascii2String(null);
		} catch (Exception e) {
			// The expected message names two rejected cases, null input and an odd length, but
			// only null is passed here.
			Assert.assertEquals(
					"String is null OR  String's length must be divide exactly by 2",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testString2ADN() {
		String expect = "3118325476F8";
		// Digits are swapped in pairs, and an odd last digit is paired with F: 13 becomes 31, 81
		// becomes 18, 23 becomes 32, 45 becomes 54, 67 becomes 76, and the final 8 becomes F8.
		String actual = WDStringUtil.string2ADN("13812345678");
		Assert.assertEquals(expect, actual);
	}

	public void testString2ADN_performance() {
		for (int i = 0; i < 1000; i++) {
			testString2ADN();
		}
	}

	public void testADN2String() {
		String expect = "13401074777";
		// The swap is reversed: 31, 04, 01, 47, 77 give 13, 40, 10, 74, 77, and F7 gives the last
		// 7 with the F dropped.
		String actual = WDStringUtil.adn2string("3104014777F7");
		Assert.assertEquals(expect, actual);
	}

	public void testString2ADNWithNull() {
		try {
			WDStringUtil.string2ADN(null);
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testPaddingHead() {
		String expect = "00asdasd";
		// The six characters are left-padded to a total length of 8, so two zeros go in front.
		String actual = WDStringUtil.paddingHead("asdasd", 8, "0");
		Assert.assertEquals(expect, actual);
	}

	public void testPaddingHead_performance() {
		for (int i = 0; i < 1000; i++) {
			testPaddingHead();
		}
	}

	public void testPaddingHeadWithNull() {
		try {
			WDStringUtil.paddingHead(null, 0, "0");
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testPaddingTail() {
		String expect = "asdasd00";
		String actual = WDStringUtil.paddingTail("asdasd", 8, "0");
		Assert.assertEquals(expect, actual);
	}

	public void testPaddingTail_performance() {
		for (int i = 0; i < 1000; i++) {
			testPaddingTail();
		}
	}

	public void testPaddingTailWithNull() {
		try {
			WDStringUtil.paddingTail(null, 0, "0");
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testPaddingTailMutipBy() {
		String expect = "asdasda00";
		// The length is padded up to the next multiple of the given number: 7 becomes 9, the next
		// multiple of 3, so two zeros are added.
		String actual = WDStringUtil.paddingTailMutipBy("asdasda", 3, "0");
		Assert.assertEquals(expect, actual);
	}

	public void testPaddingTailMutipBy_performance() {
		for (int i = 0; i < 1000; i++) {
			testPaddingTailMutipBy();
		}
	}

	public void testPaddingTailMutipByWithNull() {
		try {
			WDStringUtil.paddingTailMutipBy(null, 3, "0");
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testTrimHead() {
		String expect = "asdasd";
		// Removing the two leading zeros gives back the text that paddingHead padded above.
		String actual = WDStringUtil.trimHead("00asdasd", "0");
		Assert.assertEquals(expect, actual);
	}

	public void testTrimHead_performance() {
		for (int i = 0; i < 1000; i++) {
			testTrimHead();
		}
	}

	public void testTrimHeadWithNull() {
		try {
			WDStringUtil.trimHead(null, "0");
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testTrimTail() {
		String expect = "asdasd";
		String actual = WDStringUtil.trimTail("asdasd00", "0");
		Assert.assertEquals(expect, actual);
	}

	public void testTrimTail_performance() {
		for (int i = 0; i < 1000; i++) {
			testTrimTail();
		}
	}

	public void testTrimTailWithNull() {
		try {
			WDStringUtil.trimTail(null, "0");
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testUpperCaseFirstLetter() {
		String expect = "Asdasdasd";
		// Only the first character is upper-cased and the rest are left as they are.
		String actual = WDStringUtil.upperCaseFirstLetter("asdasdasd");
		Assert.assertEquals(expect, actual);
	}

	public void testUpperCaseFirstLetter_performance() {
		for (int i = 0; i < 1000; i++) {
			testUpperCaseFirstLetter();
		}
	}

	public void testUpperCaseFirstLetterWithNull() {
		try {
			WDStringUtil.upperCaseFirstLetter(null);
		} catch (Exception e) {
			Assert.assertEquals("str is null or is not contains any char",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testAsc2hex() {
		String expect = "61626364";
		// This uses the same encoding as string2ASCII, two hex digits per character.
		String actual = WDStringUtil.asc2hex("abcd");
		Assert.assertEquals(expect, actual);
	}

	public void testAsc2hex_performance() {
		for (int i = 0; i < 1000; i++) {
			testAsc2hex();
		}
	}

	public void testAsc2hexWithNull() {
		try {
			WDStringUtil.asc2hex(null);
		} catch (Exception e) {
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testHex2Asc() {
		String actual = "abcd";
		String expect = WDStringUtil.hex2asc("61626364");
		Assert.assertEquals(expect, actual);
	}

	public void testHex2Asc_performance() {
		for (int i = 0; i < 1000; i++) {
			testHex2Asc();
		}
	}

	public void testHex2AscWithNull() {
		try {
			WDStringUtil.hex2asc(null);
		} catch (Exception e) {
			Assert.assertEquals("data is null or is not mutiple by 2",
					e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	/*
	 * 异常测试
	 */
	public void testPaddingTailWithEmptyPad() {
		// An empty pad string is rejected, and the message repeats the text, the target length 6
		// and the pad inside brackets, where the brackets show the pad as empty.
		String temp = "01234";
		String pad = "";
		try {
			WDStringUtil.paddingTail(temp, 6, pad);
		} catch (Exception e) {
			Assert.assertEquals("the original string:" + temp + " the totallen:"
					+ 6 + " the padding:[" + pad + "]", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	/*
	 * 异常测试
	 */
	public void testPaddingHeadWithEmptyPad() {
		String temp = "01234";
		String pad = "";
		try {
			WDStringUtil.paddingHead(temp, 6, pad);
		} catch (Exception e) {
			Assert.assertEquals("the original string:" + temp + " the totallen:"
					+ 6 + " the padding:[" + pad + "]", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	/*
	 * 异常测试
	 */
	public void testTrimTailWithEmpty() {
		String temp = "000ass";
		String trim = "";
		try {
			// This overload takes a minimum length, here 0, and rejects an empty trim string; its
			// message gives the minimum length where the padding message gives the total length.
			WDStringUtil.trimTail(temp, trim, 0);
		} catch (Exception e) {
			Assert.assertEquals("the original string:" + temp + " the minLen:"
					+ 0 + " the trim:[" + trim + "]", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	/*
	 * 异常测试
	 */
	public void testTrimHeadWithEmpty() {
		String temp = "000ass";
		String trim = "";
		try {
			WDStringUtil.trimHead(temp, trim, 0);
		} catch (Exception e) {
			Assert.assertEquals("the original string:" + temp + " the minLen:"
					+ 0 + " the trim:[" + trim + "]", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testPaddingTailMutipBy16() {
		String expect = "asdasda000000000";
		// Seven characters are padded up to 16, the next multiple of 16, so nine zeros are added.
		String actual = WDStringUtil.paddingTailMutipBy16("asdasda", "0");
		Assert.assertEquals(expect, actual);
	}

	public void testpaddingHeadZero() {
		String expect = "00asdasd";
		String actual = WDStringUtil.paddingHeadZero("asdasd", 8);
		Assert.assertEquals(expect, actual);
	}

	public void testpaddingTailZero() {
		String expect = "asdasd00";
		String actual = WDStringUtil.paddingTailZero("asdasd", 8);
		Assert.assertEquals(expect, actual);
	}

	/**
	 * The zero shortcuts give the same results as trimHead and trimTail called with "0".
	 */
	public void testtrimHeadZero() {
		String expect = "asdasd";
		String actual = WDStringUtil.trimHeadZero("00asdasd");
		Assert.assertEquals(expect, actual);
	}

	public void testTrimTailZero() {
		String expect = "asdasd";
		String actual = WDStringUtil.trimTailZero("asdasd00");
		Assert.assertEquals(expect, actual);
	}

	public void testAsc2hex1() {
		String expect = "61626364093F3F";
		// The tab encodes as 09 and each of the two non-ASCII characters as 3F, the code of '?',
		// so such characters are replaced instead of raising an error.
		String actual = WDStringUtil.asc2hex("abcd\t方法");
		Assert.assertEquals(expect, actual);
	}
}
