/*
 * Checks WDByteUtil's hex helpers. They turn bytes, whole or a slice, into uppercase hex; turn hex
 * back into signed bytes; render a string as UTF-16 hex in either byte order; and swap the two
 * bytes of each four-digit hex unit. Null and malformed arguments must throw with fixed messages.
 * The _performance methods repeat a case 1000 times.
 */
package com.garbebex.commons.testcase.lang;

import com.garbebex.commons.lang.WDByteUtil;

import junit.framework.Assert;
import junit.framework.TestCase;

public class WDByteTest extends TestCase {

	public void testBytes2Hex() {
		byte[] bytes= new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
		15, 16, 17, 127 };
		// Each byte becomes two uppercase digits with a leading zero, so 10 gives 0A and 127 gives
		// 7F.
		String expect = "000102030405060708090A0B0C0D0E0F10117F";
		Assert.assertEquals(expect, WDByteUtil.bytes2HEX(bytes));
	}

	public void testBytes2Hex_performance() {
		for(int i=0;i<1000;i++){
			testBytes2Hex();
		}
	}
	
	public void testBytes2HexOffset() {
		byte[] bytes= new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
				15, 16, 17, 127 };
		String expect = "0304050607";
		// The third argument is a count, not an end index: offset 3 with 5 bytes takes indices 3
		// to 7, giving 0304050607.
		Assert.assertEquals(expect, WDByteUtil.bytes2HEX(bytes,3,5));
	}
	
	public void testBytes2HexOffset_performance() {
		for(int i=0;i<1000;i++){
			testBytes2HexOffset();
		}
	}

	
	public void testBytes2HexNull() {
		try{
			WDByteUtil.bytes2HEX(null);
		}catch(Exception e){
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testHEX2Bytes() {
		byte[] expect = new byte[] { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
		-81, -65, -49, -33};
		byte[] actual = WDByteUtil.HEX2Bytes("030405060708090A0B0C0D0EAFBFCFDF");
		for(int i =0;i<expect.length; i++){
			Assert.assertEquals(expect[i], actual[i]);
		}
	}
	
	public void testHEX2Bytes_performance() {
		for(int i=0;i<1000;i++){
			testHEX2Bytes();
		}
	}

	public void testHEX2BytesNull() {
		try{
			WDByteUtil.HEX2Bytes(null);
		}catch(Exception e){
			// The message names two conditions, null and a length not divisible by two, but only
			// null is exercised.
			Assert.assertEquals("data is null or is not mutiple by 2", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testString2UnicodeInHexBE() {
		// Each character becomes four hex digits of its UTF-16 value, high byte first, so a gives
		// 0061.
		String expect = "00614E2D65875B577B26";
		Assert.assertEquals(expect, WDByteUtil.string2UnicodeInHex("a中文字符", WDByteUtil.ByteOrder.BIG_ENDING));
	}

	public void testString2UnicodeInHexBE_performance() {
		for(int i=0;i<1000;i++){
			testString2UnicodeInHexBE();
		}
	}
	
	public void testString2UnicodeInHexLE() {
		// Little-endian order swaps the two bytes of each character: 0061 becomes 6100 and 4E2D
		// becomes 2D4E.
		String expect = "61002D4E8765575B267B";
		Assert.assertEquals(expect, WDByteUtil.string2UnicodeInHex("a中文字符", WDByteUtil.ByteOrder.LETTLE_ENDING));
	}

	public void testString2UnicodeInHexLE_performance() {
		for(int i=0;i<1000;i++){
			testString2UnicodeInHexLE();
		}
	}

	public void testString2UnicodeInHexNull() {
		try{
			WDByteUtil.string2UnicodeInHex(null, WDByteUtil.ByteOrder.BIG_ENDING);
		}catch(Exception e){
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testExchangeTwoByteInHex() {
		byte[] bytes = new byte[] { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
				-81, -65, -49, -33};
		// The swap works on the hex string, exchanging the bytes in each pair: 0304 becomes 0403
		// and AFBF becomes BFAF.
		String expect = "0403060508070A090C0B0E0DBFAFDFCF";
		Assert.assertEquals(expect, WDByteUtil.exchangeTwoByteInHex(WDByteUtil.bytes2HEX(bytes)));
	}
	
	public void testExchangeTwoByteInHex_performance() {
		for(int i=0;i<1000;i++){
			testExchangeTwoByteInHex();
		}
	}

	public void testExchangeTwoByteInHexNull() {
		try{
			WDByteUtil.exchangeTwoByteInHex(null);
		}catch(Exception e){
			Assert.assertEquals("Argument is invalid", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testExchangeTwoByteInHexInvalid() {
		try{
			// Three hex digits do not form whole byte pairs, so this call must throw the same
			// message as null.
			WDByteUtil.exchangeTwoByteInHex("123");
		}catch(Exception e){
			Assert.assertEquals("Argument is invalid", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

}
