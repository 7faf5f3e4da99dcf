/*
 * Exercises WDBase64 in two forms. String methods take a charset name to turn text into bytes
 * before encoding, or bytes into text after decoding; byte-array methods take no charset. Cases
 * cover non-ASCII text, null, empty input, an unknown charset name and a long ASCII passage. The
 * _performance methods rerun a case 1000 times with no timing check of their own. Failure cases
 * depend on the call throwing: if it returns, the trailing RuntimeException fails the test.
 */
package com.garbebex.commons.testcase.lang;

import com.garbebex.commons.lang.WDBase64;

import java.io.UnsupportedEncodingException;

import junit.framework.Assert;
import junit.framework.TestCase;

public class WDBase64Test extends TestCase {
	public void testEncodeWithChinese() {
		// Seven ASCII bytes plus six characters at three UTF-8 bytes each make 25 bytes. That is
		// nine 3-byte groups, giving 36 characters, and 25 mod 3 = 1 leaves the last group padded
		// with ==.
		String expect = "IUAqI15AIea1i+ivlea1i+ivlea1i+ivlQ==";
		String actual = WDBase64.encode("!@*#^@!测试测试测试","utf-8");
		Assert.assertEquals(expect, actual);

	}

	public void testEncodeWithChinese_performance() {
		for(int i=0;i<1000;i++){
			testEncodeWithChinese();
		}
	}
	
	public void testEncodeNull() {
		String o = null;
		try{
			WDBase64.encode(o,"utf-8");
		}catch(Exception e){
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}

	public void testEncodeEmpty() {
		String expect = "";
		// Empty input yields an empty string rather than null or an exception.
		String actual = WDBase64.encode("","utf-8");
		Assert.assertEquals(expect, actual);

	}
	
	public void testEncodeUnknowCharset() {
		try{
			// The charset name is not registered, so the call must end in a RuntimeException whose
			// message is Unsupported Encoding.
			WDBase64.encode("1as12asdasdzxcqwe21","unkown charset");
		}catch(RuntimeException e){
			Assert.assertEquals("Unsupported Encoding", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	
	public void testDecodeWithChinese() {
		String expect = "!@*#^@!测试测试测试";
		// The text is the same as in testEncodeWithChinese, but its bytes are GBK, at two bytes
		// per character. That gives 7 + 12 = 19 bytes, seven groups and 28 characters with ==
		// padding. Only decoding with gbk recovers the text.
		String actual = WDBase64.decode("IUAqI15AIbLiytSy4srUsuLK1A==","gbk");
		Assert.assertEquals(expect, actual);
	}
	
	public void testDecodeWithChinese_performance() {
		for(int i=0;i<1000;i++){
			testDecodeWithChinese();
		}
	}
	
	public void testDecodeNull() {
		String o = null;
		try{
			WDBase64.decode(o,"utf-8");
		}catch(Exception e){
			Assert.assertEquals("data is null", e.getMessage());
			return;
		}
		throw new RuntimeException();
	}
	
	public void testDecodeEmpty() {
		String expect = "";
		String actual = WDBase64.decode("","utf-8");
		Assert.assertEquals(expect, actual);

	}
	/*
	 * Base64编码,二进制
	 */
	public void testEncodeBase64(){
		String s="asdasd";
		try {
			// Six bytes are two whole 3-byte groups, so the output is eight characters with no
			// padding.
			byte[] result=WDBase64.encode(s.getBytes("utf-8"));
			Assert.assertEquals("YXNkYXNk", new String(result));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/*
	 * Base64解码,二进制
	 */
	public void testDecodeBase64(){
		String string="YXNkYXNk";
		try {
			// Reverses testEncodeBase64: the eight characters decode back to the six original
			// bytes.
			byte[] temp=WDBase64.decode(string.getBytes("utf-8"));
			Assert.assertEquals("asdasd", new String(temp));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void testEncode2() {
		String expect = "TWFuIGlzIGRpc3Rpbmd1aXNoZWQsIG5vdCBvbmx5IGJ5IGhpcyByZWFzb24sIGJ1dCBieSB0aGlzIHNpbmd1bGFyIHBhc3Npb24gZnJvbSBvdGhlciBhbmltYWxzLCB3aGljaCBpcyBhIGx1c3Qgb2YgdGhlIG1pbmQsIHRoYXQgYnkgYSBwZXJzZXZlcmFuY2Ugb2YgZGVsaWdodCBpbiB0aGUgY29udGludWVkIGFuZCBpbmRlZmF0aWdhYmxlIGdlbmVyYXRpb24gb2Yga25vd2xlZGdlLCBleGNlZWRzIHRoZSBzaG9ydCB2ZWhlbWVuY2Ugb2YgYW55IGNhcm5hbCBwbGVhc3VyZS4=";
		// The output ends in a single =, which marks input whose byte count leaves two over after
		// dividing by three.
		String actual = WDBase64.encode("Man is distinguished, not only by his reason, but by this singular passion from other animals, which is a lust of the mind, that by a perseverance of delight in the continued and indefatigable generation of knowledge, exceeds the short vehemence of any carnal pleasure.","utf-8");
		Assert.assertEquals(expect, actual);

	}
	
	public void testDecode2() {
		String expect = "Man is distinguished, not only by his reason, but by this singular passion from other animals, which is a lust of the mind, that by a perseverance of delight in the continued and indefatigable generation of knowledge, exceeds the short vehemence of any carnal pleasure.";
		// Round trip: testEncode2's expected output must decode back to its input.
		String actual = WDBase64.decode("TWFuIGlzIGRpc3Rpbmd1aXNoZWQsIG5vdCBvbmx5IGJ5IGhpcyByZWFzb24sIGJ1dCBieSB0aGlzIHNpbmd1bGFyIHBhc3Npb24gZnJvbSBvdGhlciBhbmltYWxzLCB3aGljaCBpcyBhIGx1c3Qgb2YgdGhlIG1pbmQsIHRoYXQgYnkgYSBwZXJzZXZlcmFuY2Ugb2YgZGVsaWdodCBpbiB0aGUgY29udGludWVkIGFuZCBpbmRlZmF0aWdhYmxlIGdlbmVyYXRpb24gb2Yga25vd2xlZGdlLCBleGNlZWRzIHRoZSBzaG9ydCB2ZWhlbWVuY2Ugb2YgYW55IGNhcm5hbCBwbGVhc3VyZS4=","utf-8");
		Assert.assertEquals(expect, actual);
	}
}
