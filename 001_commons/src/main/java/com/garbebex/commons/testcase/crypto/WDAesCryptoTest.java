/*
 * JUnit 3 tests that push one fixed GBK plaintext through WDAesCryptoUtil's ECB and CBC calls, all
 * with the same hex key and the same expected hex ciphertext. The encrypt tests hex-encode the
 * plaintext bytes before calling the util and compare hex output. The decrypt tests hex-decode the
 * util's result and rebuild the string as GBK. The performance methods call a base test twice in a
 * loop, so they fail whenever that test fails.
 */
package com.garbebex.commons.testcase.crypto;

import com.garbebex.commons.crypto.WDAesCryptoUtil;
import com.garbebex.commons.jce.JceBase;
import com.garbebex.commons.lang.WDByteUtil;

import java.io.UnsupportedEncodingException;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * <p>Title: WDAesCryptoTest.java<／p>
 */
public class WDAesCryptoTest extends TestCase {
    
    /**
     * The plaintext is 8 ASCII bytes plus 4 Chinese characters at 2 GBK bytes each, 16 bytes in
     * all and exactly one AES block, which matches the 32-hex-digit expected ciphertext.
     */
    public void test_aes_ecb_encrypt() {
        try {
            /*加密内容*/
            String content = WDByteUtil.bytes2HEX(("012we567测试中国").getBytes("gbk"));
            
            /*获取密钥信息*/
            String password = "30303030303030303030303030303030";
            
            /*预期密文*/
            String expect = "7EF15BCE92F9257C2487EE9BA550C5D5";
            
            /*ecb加密*/
            String actual = WDAesCryptoUtil.ecb_encrypt(password, content, JceBase.Padding.ZeroBytePadding);
            
            /*验证结果*/
            Assert.assertEquals(expect, actual);
            
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Runs the encrypt test only twice, so it checks repeatability more than speed.
     */
    public void test_aes_ecb_encrypt_performance() {
        for (int i=0;i<2;i++) {
            test_aes_ecb_encrypt();
        }
    }
    
    public void test_aes_ecb_decrypt() {
        try {
            /*获取密钥信息*/
            String password = "30303030303030303030303030303030";
            
            /*密文内容*/
            String content = "7EF15BCE92F9257C2487EE9BA550C5D5";
     
            // 解密内容
            String expect = "012we567测试中国";
            
            // Decrypts with NoPadding, so the util should return all 16 decrypted bytes as hex;
            // these decode back to the string because the plaintext fills the block with no extra
            // bytes.
            String actual = WDAesCryptoUtil.ecb_decrypt(password, content, JceBase.Padding.NoPadding);
            
            // GBK must match the charset used to build the plaintext in the encrypt test, because
            // another charset would change the Chinese characters and fail the assertion.
            Assert.assertEquals(expect, new String(WDByteUtil.HEX2Bytes(actual), "gbk"));
            
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    
    public void test_aes_ecb_decrypt_performance() {
        for (int i=0;i<2;i++) {
            test_aes_ecb_decrypt();
        }
    }
    
    /**
     * This test expects the same ciphertext as the ECB test while passing null as the last
     * argument, so for a single block, CBC with null there must give the ECB result.
     */
    public void test_aes_cbc_encrypt() {
        try {
            /*加密内容*/
            String content = WDByteUtil.bytes2HEX(("012we567测试中国").getBytes("gbk"));
            
            /*获取密钥信息*/
            String password = "30303030303030303030303030303030";
            
            /*预期密文*/
            String expect = "7EF15BCE92F9257C2487EE9BA550C5D5";
            
            /*cbc加密*/
            String actual = WDAesCryptoUtil.cbc_encrypt(password, content, JceBase.Padding.ZeroBytePadding,null);
            
            /*验证结果*/
            Assert.assertEquals(expect, actual);
            
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    public void test_aes_cbc_encrypt_performance() {
        for (int i=0;i<2;i++) {
            test_aes_cbc_encrypt();
        }
    }
    
    public void test_aes_cbc_decrypt() {
        try {
            String expect = "012we567测试中国";//预期结果
            
            // 密钥信息
            String password = "30303030303030303030303030303030";
            
            // 需要解密内容
            String content = "7EF15BCE92F9257C2487EE9BA550C5D5";
     
            // Takes the ECB ciphertext with the same null argument; its expected plaintext ties it
            // to test_aes_cbc_encrypt, so changing one vector means changing both.
            String actual = WDAesCryptoUtil.cbc_decrypt(password, content, JceBase.Padding.ZeroBytePadding,null);
            
            Assert.assertEquals(expect, new String(WDByteUtil.HEX2Bytes(actual), "gbk"));
            
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    public void test_aes_cbc_decrypt_performance() {
        for (int i=0;i<2;i++) {
            test_aes_cbc_decrypt();
        }
    }

    /**
     * Has the same body as test_aes_ecb_encrypt_performance.
     */
    public void test_aes_ecb_encrypt_performance1() {
        for (int i=0;i<2;i++) {
            test_aes_ecb_encrypt();
        }
    }
    
    /**
     * Same key, ciphertext, padding and assertion as test_aes_ecb_decrypt.
     */
    public void test_aes_ecb_decrypt1() {
        try {
            String expect = "012we567测试中国";//预期结果
            
            // 密钥信息
            String password = "30303030303030303030303030303030";
            
            // 需要解密内容
            String content = "7EF15BCE92F9257C2487EE9BA550C5D5";
     
            /*ecb解密*/
            String actual = WDAesCryptoUtil.ecb_decrypt(password, content, JceBase.Padding.NoPadding);
            
            Assert.assertEquals(expect, new String(WDByteUtil.HEX2Bytes(actual), "gbk"));
            
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Loops over test_aes_ecb_decrypt, not test_aes_ecb_decrypt1.
     */
    public void test_aes_ecb_decrypt_performance1() {
        for (int i=0;i<2;i++) {
            test_aes_ecb_decrypt();
        }
    }
    
    /**
     * Same inputs and expected value as test_aes_cbc_encrypt.
     */
    public void test_aes_cbc_encrypt1() {
        try {
            /*加密内容*/
            String content = WDByteUtil.bytes2HEX(("012we567测试中国").getBytes("gbk"));
            
            /*获取密钥信息*/
            String password = "30303030303030303030303030303030";
            
            /*预期密文*/
            String expect = "7EF15BCE92F9257C2487EE9BA550C5D5";
            
            /*cbc加密*/
            String actual = WDAesCryptoUtil.cbc_encrypt(password, content, JceBase.Padding.ZeroBytePadding,null);
            
            /*验证结果*/
            Assert.assertEquals(expect, actual);
            
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Loops over test_aes_cbc_encrypt rather than test_aes_cbc_encrypt1.
     */
    public void test_aes_cbc_encrypt_performance1() {
        for (int i=0;i<2;i++) {
            test_aes_cbc_encrypt();
        }
    }
    
    public void test_aes_cbc_decrypt1() {
        try {
            String expect = "012we567测试中国";//预期结果
            
            // 密钥信息
            String password = "30303030303030303030303030303030";
            
            // 需要解密内容
            String content = "7EF15BCE92F9257C2487EE9BA550C5D5";
     
            String actual = WDAesCryptoUtil.cbc_decrypt(password, content, JceBase.Padding.ZeroBytePadding,null);
            
            Assert.assertEquals(expect, new String(WDByteUtil.HEX2Bytes(actual), "gbk"));
            
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Loops over test_aes_cbc_decrypt rather than test_aes_cbc_decrypt1.
     */
    public void test_aes_cbc_decrypt_performance1() {
        for (int i=0;i<2;i++) {
            test_aes_cbc_decrypt();
        }
    }
   
}
