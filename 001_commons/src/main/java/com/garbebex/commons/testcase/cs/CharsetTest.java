/*
 * Checks seven-bit GSM 03.38 packing through two paths that must agree: the Java charset named
 * X-GSM0338, reached by String.getBytes and new String, and the static WD0338Util encode and
 * decode. WDByteUtil turns bytes to and from uppercase hex, so expected values are written as
 * strings. The overflow test drives the GSM0338 decoder directly. It checks that the decoder stops
 * when the output buffer fills and resumes on a second call.
 */
package com.garbebex.commons.testcase.cs;

import com.garbebex.commons.cs.GSM0338;
import com.garbebex.commons.cs.WD0338Util;
import com.garbebex.commons.lang.WDByteUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.util.Arrays;

import junit.framework.TestCase;

import org.junit.Assert;

public class CharsetTest extends TestCase {


    public void test0338Encode() {
        // This expected hex is shared with test0338Encode1, so the charset and WD0338Util must
        // produce identical bytes for the same input.
        String expect = "8080604028180E888462C168381E90886442A9582E988C06C4E9783EA09068442A994EA8946AC56AB95EB0986C46ABD96EB89C6EC7EBF97EC0A070482C1A8FC8A472C96C3A9FD0A8744AAD5AAFD8AC76CBED7ABFE0B0784C2E9BCFE8B47ACD6EBBDFF0B87C4EAFDBEFF8BC7ECFEFFBFF";
        try {
            // getBytes looks the charset up by name. If none is registered as X-GSM0338, it throws
            // UnsupportedEncodingException, which is rethrown so the test errors.
            String temp = WDByteUtil.bytes2HEX("@£$¥èéùìòÇ\nØø\rÅåΔ_Φ\u0393ΛΩΠ\u03a8ΣΘΞ ÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà".getBytes("X-GSM0338"));
            Assert.assertEquals(expect, temp);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    public void test0338Encode1() {
        String expect = "8080604028180E888462C168381E90886442A9582E988C06C4E9783EA09068442A994EA8946AC56AB95EB0986C46ABD96EB89C6EC7EBF97EC0A070482C1A8FC8A472C96C3A9FD0A8744AAD5AAFD8AC76CBED7ABFE0B0784C2E9BCFE8B47ACD6EBBDFF0B87C4EAFDBEFF8BC7ECFEFFBFF";
        String temp = WDByteUtil.bytes2HEX(WD0338Util.encode("@£$¥èéùìòÇ\nØø\rÅåΔ_Φ\u0393ΛΩΠ\u03a8ΣΘΞ ÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà"));
        Assert.assertEquals(expect, temp);
    }

    public void test0338Decode() {
        try {
            String expect = "@£$¥èéùì";
            // Seven bytes hold 56 bits, exactly eight seven-bit characters, so all eight
            // characters of expect come back with no bits left over.
            String temp  = new String (WDByteUtil.HEX2Bytes("8080604028180E"), "X-GSM0338");
            Assert.assertEquals(expect,temp);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    public void test0338Decode1() {
        String expect = "@£$¥èéùì";
        String temp = WD0338Util.decode(WDByteUtil.HEX2Bytes("8080604028180E"));
        Assert.assertEquals(expect,temp);
    }
    /**
     * "hellohello" packs into the 9 bytes E8329BFD4697D9EC37 (the SMS PDU format's published
     * example). Charset.encode wraps the string in a CharBuffer with no array and sizes its first
     * buffer at 0.875 bytes a character, 8 here, so the encoder must ask for more; a decode into
     * 9 characters stops at the second group and resumes there.
     */
    public void test0338Overflow() throws Exception {
        GSM0338 gsm = new GSM0338();
        ByteBuffer bytes = gsm.encode("hellohello");
        // array() is the whole backing array, which may be longer than the data, so only the first
        // limit() bytes are compared.
        Assert.assertEquals("E8329BFD4697D9EC37", WDByteUtil.bytes2HEX(Arrays.copyOf(bytes.array(), bytes.limit())));
        CharsetDecoder decoder = gsm.newDecoder();
        CharBuffer first = CharBuffer.allocate(9);
        // Ten characters cannot fit in nine slots, so the result is overflow. The decoder leaves
        // bytes positioned where it stopped, and the next call resumes from there.
        Assert.assertTrue(decoder.decode(bytes, first, true).isOverflow());
        CharBuffer rest = CharBuffer.allocate(2);
        // The final assertion reads all of rest but only up to first's position. It holds only if
        // first stopped after eight characters and rest got the last two.
        Assert.assertTrue(decoder.decode(bytes, rest, true).isUnderflow());
        Assert.assertEquals("hellohello", new String(first.array(), 0, first.position()) + new String(rest.array()));
    }
    /**
     * Decodes seven packed bytes into a 20-slot buffer and prints only up to its position, so
     * unused slots stay out of the output.
     */
    public static void main(String []args){
        try {
        GSM0338 gsm =new GSM0338();
        CharBuffer cb=CharBuffer.allocate(20);
        ByteBuffer bb = ByteBuffer.wrap(WDByteUtil.HEX2Bytes("31D92C1896058B"));
        gsm.newDecoder().decode(bb,cb,true);
        System.out.println(new String(cb.array(),0,cb.position()));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
