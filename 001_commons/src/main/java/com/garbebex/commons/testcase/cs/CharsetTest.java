package com.garbebex.commons.testcase.cs;

import com.garbebex.commons.cs.GSM0338;
import com.garbebex.commons.cs.WD0338Util;
import com.garbebex.commons.lang.WDByteUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

import junit.framework.TestCase;

import org.junit.Assert;

public class CharsetTest extends TestCase {


    /**
     * Both encode tests expect the same packed septets, so the "X-GSM0338" charset and
     * WD0338Util.encode must produce identical output for the same text.
     */
    public void test0338Encode() {
        String expect = "8080604028180E888462C168381E90886442A9582E988C06C4E9783EA09068442A994EA8946AC56AB95EB0986C46ABD96EB89C6EC7EBF97EC0A070482C1A8FC8A472C96C3A9FD0A8744AAD5AAFD8AC76CBED7ABFE0B0784C2E9BCFE8B47ACD6EBBDFF0B87C4EAFDBEFF8BC7ECFEFFBFF";
        try {
            String temp = WDByteUtil.bytes2HEX("@£$¥èéùìòÇ\rØø\nÅåΔ_Φ\u0413ΛΩΠ\u03c8ΣΘΞ ÆæßÉ !\\#¤%&'()*+,-./0123456789:;<=>?¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà".getBytes("X-GSM0338"));
            Assert.assertEquals(expect, temp);
        } catch (UnsupportedEncodingException e) {
            // If the "X-GSM0338" charset name cannot be resolved, the test fails with an unchecked
            // exception instead of a checked one.
            throw new RuntimeException(e);
        }
    }
    public void test0338Encode1() {
        String expect = "8080604028180E888462C168381E90886442A9582E988C06C4E9783EA09068442A994EA8946AC56AB95EB0986C46ABD96EB89C6EC7EBF97EC0A070482C1A8FC8A472C96C3A9FD0A8744AAD5AAFD8AC76CBED7ABFE0B0784C2E9BCFE8B47ACD6EBBDFF0B87C4EAFDBEFF8BC7ECFEFFBFF";
        String temp = WDByteUtil.bytes2HEX(WD0338Util.encode("@£$¥èéùìòÇ\rØø\nÅåΔ_Φ\u0413ΛΩΠ\u03c8ΣΘΞ ÆæßÉ !\\#¤%&'()*+,-./0123456789:;<=>?¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà"));
        Assert.assertEquals(expect, temp);
    }

    public void test0338Decode() {
        try {
            String expect = "@£$¥èéùì";
            // Seven bytes hold 56 bits, exactly eight 7-bit septets, so these bytes decode to
            // eight characters.
            String temp  = new String (WDByteUtil.HEX2Bytes("8080604028180E"), "X-GSM0338");
            Assert.assertEquals(expect,temp);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Uses the same bytes as test0338Decode, so the utility and the charset decoder must agree.
     */
    public void test0338Decode1() {
        String expect = "@£$¥èéùì";
        String temp = WD0338Util.decode(WDByteUtil.HEX2Bytes("8080604028180E"));
        Assert.assertEquals(expect,temp);
    }
    public static void main(String []args){
        try {
        GSM0338 gsm =new GSM0338();
        CharBuffer cb=CharBuffer.allocate(20);
        ByteBuffer bb = ByteBuffer.wrap(WDByteUtil.HEX2Bytes("31D92C1896058B"));
        // endOfInput is true, so the decoder treats these seven bytes as the whole message.
        gsm.newDecoder().decode(bb,cb,true);
        System.out.println(new String(cb.array(),0,bb.position()));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
