/*
 * JUnit 3 tests that hold WDDesCryptoUtil and WD3DesCryptoUtil to fixed hex vectors in ECB and CBC
 * modes; every key, plaintext and ciphertext goes in and comes out as an uppercase hex string.
 * Each base test builds its inputs locally, so tests share no state and can run in any order. The
 * tests without a 1 suffix form four encrypt/decrypt pairs that use the same key and swap
 * plaintext and ciphertext, so a change to one expected value must be made in its partner too.
 * Each performance method runs a base test 1000 times and stops at the first mismatch.
 */
package com.garbebex.commons.testcase.crypto;

import com.garbebex.commons.crypto.WD3DesCryptoUtil;
import com.garbebex.commons.crypto.WDDesCryptoUtil;
import com.garbebex.commons.jce.JceBase;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * <p>Title: WDDesCryptoTest.java<／p>
 */
public class WDDesCryptoTest extends TestCase {

    /**
     * DES加密ECB 数据长度为8的倍数 key = 0011223344556677
     */
    public void test_des_ecb_encrypt() {
        //预期结果
        String expect = "9FDB0DF768698E839E79AE4A531E460E";
        
        //获取密钥信息
        String password = "0011223344556677";
        
        //加密内容
        String content = "ABCD0123012301230123000000000000";
        
        //加密
        String actual = WDDesCryptoUtil.ecb_encrypt(password, content, JceBase.Padding.ZeroBytePadding);
        
        //验证结果
        Assert.assertEquals(expect, actual);
    }
    
    

    //性能
    public void test_des_ecb_encrypt_performance() {
        // A thousand calls with the same vector show whether repeated calls stay consistent, since
        // any differing result fails the assertion.
        for (int i=0;i<1000;i++) {
            test_des_ecb_encrypt();
        }
    }
    /**
     * DES解密ECB 数据长度为8的倍数 key = 0011223344556677
     */
    public void test_des_ecb_decrypt() {
        // The key is 16 hex digits, one 8-byte DES key, and the data is 32 hex digits, two 8-byte
        // blocks; the ciphertext is also 16 bytes, so the ZeroBytePadding encrypt test expects no
        // extra block.
        String expect = "ABCD0123012301230123000000000000";//预期结果
        
        // 获取密钥信息
        String password = "0011223344556677";
        
        // 需要解密内容
        String content = "9FDB0DF768698E839E79AE4A531E460E";
        
        // 解密内容
        String actual = WDDesCryptoUtil.ecb_decrypt(password, content, JceBase.Padding.ZeroBytePadding);
        
        // 验证结果
        Assert.assertEquals(expect, actual);
        
    }
  //性能
    public void test_des_ecb_decrypt_performance() {
        for (int i=0;i<1000;i++) {
            test_des_ecb_decrypt();
        }
    }
    
    /**
     * DES加密CBC 数据长度为8的倍数 key = 0011223344556677
     */
    public void test_des_cbc_encrypt() {
        
        //预期结果
        String expect = "9FDB0DF768698E8389A043F177214B9E";
        
        //获取密钥信息
        String password = "0011223344556677";
        
        //加密内容
        String content = "ABCD0123012301230123000000000000";
        
        //cbc加密
        String actual = WDDesCryptoUtil.cbc_encrypt(password, content, JceBase.Padding.ZeroBytePadding, null);
        
        // The first 16 hex digits, 9FDB0DF768698E83, match the ECB ciphertext and only the second
        // block differs, because CBC chains it to the first ciphertext block; so with null as the
        // last argument, the first block must come out as in ECB.
        Assert.assertEquals(expect, actual);
        
    }
    //性能
    public void test_des_cbc_encrypt_performance() {
        for (int i=0;i<1000;i++) {
            test_des_cbc_encrypt();
        }
    }
    /**
     * DES解密CBC 数据长度为8的倍数 key = 0011223344556677
     */
    public void test_des_cbc_decrypt() {
        String expect = "ABCD0123012301230123000000000000";//预期结果
        
        // 密钥信息
        String password = "0011223344556677";
        
        // 需要解密内容
        String content = "9FDB0DF768698E8389A043F177214B9E";
     
        // Reverses test_des_cbc_encrypt with the same key and null argument; the second block
        // decrypts correctly only if the first ciphertext block is chained in.
        String actual = WDDesCryptoUtil.cbc_decrypt(password, content, JceBase.Padding.ZeroBytePadding,null);
        
        // 验证结果
        Assert.assertEquals(expect, actual);
        
    }
  //性能
    public void test_des_cbc_decrypt_performance() {
        for (int i=0;i<1000;i++) {
            test_des_cbc_decrypt();
        }
    }
    
    /**
     * The 3DES key is 32 hex digits (16 bytes), against 16 hex digits for single DES, while the
     * plaintext is the same two-block value as in the DES tests.
     */
    public void test_tripledes_ecb_encrypt() {
        // 预期内容
        String expect = "60DF88C06A8331ABEE9119BDC5CFC743";
        //获取密钥信息
        String password = "00112233445566778899AABBCCDDEEFF";
        
        //加密内容
        String content = "ABCD0123012301230123000000000000";

        //ecb加密
        String actual = WD3DesCryptoUtil.ecb_encrypt(password, content, JceBase.Padding.ZeroBytePadding);
        
        //验证结果
        Assert.assertEquals(expect, actual);
    }
    
  //性能
    public void test_tripledes_ecb_encrypt_performance() {
        for (int i=0;i<1000;i++) {
            test_tripledes_ecb_encrypt();
        }
    }
    //解密
    public void test_tripledes_ecb_decrypt() {
        // 预期
        String expect = "ABCD0123012301230123000000000000";
        
        // 获取密钥信息
        String password = "00112233445566778899AABBCCDDEEFF";
        
        // 需要解密内容
        String content = "60DF88C06A8331ABEE9119BDC5CFC743";
     
         // 解密内容
        String actual = WD3DesCryptoUtil.ecb_decrypt(password, content, JceBase.Padding.ZeroBytePadding);
        
        // 验证结果
        Assert.assertEquals(expect, actual);
    }
  //性能
    public void test_tripledes_ecb_decrypt_performance() {
        for (int i=0;i<1000;i++) {
            test_tripledes_ecb_decrypt();
        }
    }
    
    /**
     * As with single DES, the first block 60DF88C06A8331AB equals the 3DES ECB result and only the
     * chained second block differs.
     */
    public void test_tripledes_cbc_encrypt() {
        //预期
        String expect = "60DF88C06A8331AB8134B0D0F003E1D8";

        //获取密钥信息
        String password = "00112233445566778899AABBCCDDEEFF";

        //加密内容
        String content = "ABCD0123012301230123000000000000";

        //cbc加密
        String actual = WD3DesCryptoUtil.cbc_encrypt(password, content, JceBase.Padding.ZeroBytePadding,null);

        //验证结果
        Assert.assertEquals(expect, actual);
        
    }
    //性能
    public void test_tripledes_cbc_encrypt_performance() {
        for (int i=0;i<1000;i++) {
            test_tripledes_cbc_encrypt();
        }
    }
    //解密
    public void test_tripledes_cbc_decrypt() {
        //预期
        String expect = "ABCD0123012301230123000000000000";

        // 获取密钥信息
        String password =  "00112233445566778899AABBCCDDEEFF";
        
        // 需要解密内容
        String content = "60DF88C06A8331AB8134B0D0F003E1D8";
        
        // 解密内容
        String actual = WD3DesCryptoUtil.cbc_decrypt(password, content, JceBase.Padding.ZeroBytePadding,null);
        
        // 验证结果
        Assert.assertEquals(expect, (actual));
    }
    //性能
    public void test_tripledes_cbc_decrypt_performance() {
        // Repeats the 3DES CBC decrypt vector; any change to its key or ciphertext must also be
        // made in test_tripledes_cbc_encrypt.
        for (int i=0;i<1000;i++) {
            test_tripledes_cbc_decrypt();
        }
    }
    
    
    
    /**
     * DES加密ECB 数据长度为8的倍数 key = 7788996612345678
     */
    public void test_des_ecb_encrypt1() {
        //预期结果
        String expect = "9FDB0DF768698E839E79AE4A531E460E";
        
        //获取密钥信息
        String password = "7788996612345678";
        
        //加密内容
        String content = "E377419D90774A0FDFC58F6994D57220";
        
        //加密
        String actual = WDDesCryptoUtil.ecb_encrypt(password, content, JceBase.Padding.ZeroBytePadding);
        
        //验证结果
        Assert.assertEquals(expect, actual);
    }
    
    /**
     * DES解密ECB 数据长度为8的倍数 key = 0000000000000000
     */
    public void test_des_ecb_decrypt1() {
        // This decrypts the same ciphertext that test_des_ecb_encrypt produces, but under another
        // key, so the expected plaintext is an unrelated value.
        String expect = "34251BC05915BD181A876BC7DB772F40";//预期结果
        
        // 获取密钥信息
        String password = "0000000000000000";
        
        // 需要解密内容
        String content = "9FDB0DF768698E839E79AE4A531E460E";
        
        // 解密内容
        String actual = WDDesCryptoUtil.ecb_decrypt(password, content, JceBase.Padding.ZeroBytePadding);
        
        // 验证结果
        Assert.assertEquals(expect, actual);

        
    }
    
    /**
     * DES加密CBC 数据长度为8的倍数 key = 1232131231232131
     */
    public void test_des_cbc_encrypt1() {
        
        //预期结果
        String expect = "B1A947F30FE694FE365BED0DADFF8603";
        
        //获取密钥信息
        String password = "1232131231232131";
        
        //加密内容
        String content = "ABCD0123012301230123ABCD01230123";
        
        //cbc加密
        String actual = WDDesCryptoUtil.cbc_encrypt(password, content, JceBase.Padding.ZeroBytePadding,null);
        
        // Unlike the other DES plaintexts, whose second block ends in zeros, this one repeats
        // non-zero data, and no decrypt test checks the result.
        Assert.assertEquals(expect, actual);
        
    }
    
    /**
     * DES解密CBC 数据长度为8的倍数 key = 6775755667676556
     */
    public void test_des_cbc_decrypt1() {
        String expect = "B893F1C6F5EF505826DB4FF8695429D6";//预期结果
        
        // 密钥信息
        String password = "6775755667676556";
        
        // 需要解密内容
        String content = "4B9EF1790162C5A893904E9E1F72FDDD";
     
        
        // This vector has no matching encrypt test; the expected plaintext stands alone as the
        // check.
        String actual = WDDesCryptoUtil.cbc_decrypt(password, content, JceBase.Padding.ZeroBytePadding,null);
        
        // 验证结果
        Assert.assertEquals(expect, actual);
        
    }
    
    //3des加密
    public void test_tripledes_ecb_encrypt1() {

        // 预期内容
        String expect = "FAF6B4DD935E42F0DDDA8F3591B521C7";
        
        //获取密钥信息
        String password = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA";
        
        //加密内容
        String content = "ABCD0123012301230123000000000000";
      //加密
        String actual = WD3DesCryptoUtil.ecb_encrypt(password, content, JceBase.Padding.ZeroBytePadding);

        // A standalone 3DES ECB vector that no decrypt test reverses.
        Assert.assertEquals(expect, actual);
    }

    public void test_tripledes_ecb_decrypt1() {
        // 预期
        String expect = "065ADFFD82F075BDAABE2B0770B41A24";
        
        // 获取密钥信息
        String password = "CBCBCBCBCBCBAAAFFFFDDDDDDDDCCCCC";
        // 需要解密内容
        String content = "AB1234567899987EACCADAEACBBC4512";
     
        // Decrypts a two-block ciphertext that no encrypt test produces, so only this expected
        // value guards 3DES ECB decryption with this key.
        String actual = WD3DesCryptoUtil.ecb_decrypt(password, content, JceBase.Padding.ZeroBytePadding);
        
        Assert.assertEquals(expect, actual);

    }
    
}
