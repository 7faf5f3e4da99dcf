/*
 * JUnit 3 tests for WDKeyUtil. Key derivation is checked against fixed hex vectors, while DES,
 * 3DES and RSA key generation are checked only for non-null output and string length, not for any
 * value. Each base test builds its own inputs, so the tests share no state. The performance
 * methods repeat a base test 1000 times, except the RSA one, which runs 100 times.
 */
package com.garbebex.commons.testcase.crypto;

import com.garbebex.commons.crypto.WDKeyUtil;
import com.garbebex.commons.jce.JceBase;

import java.math.BigInteger;
import java.security.KeyPair;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * <p>Title: WDKeyTest.java<／p>
 */
public class WDKeyTest extends TestCase {

    /**
     * 密钥派生  brk = 00112233445566778899AABBCCDDEEFF kcv_algo = ECB key=kcv =  0011223344556677
     */
    public void test_deriveKey() {
        
        //预期结果
        String expect = "BB315EB2AC63ACD2";
        
        //密钥types
        String brk = "00112233445566778899AABBCCDDEEFF";
        
        //ECB模式
        JceBase.Block kcv_algo = JceBase.Block.ECB;
        
        //密钥信息
        String key_kcv = "0011223344556677";
    
        //密钥派生
        String actual = WDKeyUtil.deriveKey(brk, kcv_algo, key_kcv);
        
        //验证结果
        Assert.assertEquals(expect, actual);
        
        
    }
    
    /**
     * 密钥派生性能
     */
    public void test_deriveKey_performance() {
        // Each call derives from the same inputs, so 1000 iterations also confirm the result is
        // the same every time.
        for (int i=0;i<1000;i++) {
            test_deriveKey();
        }
    }
    
    /**
     * 生成DES密钥
     */
    public void test_generatorDesKey() {
       
        String deskey = WDKeyUtil.generatorDesKey();
        Assert.assertNotNull(deskey);
        // assertEquals gets the actual length first and the expected 16 second, so a failure
        // message reports the two values swapped.
        Assert.assertEquals(deskey.length(), 16);
        
    }
    
    /**
     * 生成DES密钥性能
     */
    public void test_generatorDesKey_performance() {
        for (int i=0;i<1000;i++) {
            test_generatorDesKey();
        }
    }
    
    /**
     * 生成3DES密钥
     */
    public void test_generator3DesKey() {
       
        String deskey = WDKeyUtil.generator3DesKey();
        Assert.assertNotNull(deskey);
        // The expected 32 characters is twice the 16 expected for a DES key.
        Assert.assertEquals(deskey.length(), 32);
        
    }
    
    /**
     * 生成3DES密钥性能
     */
    public void test_generator3DesKey_performance() {
        for (int i=0;i<1000;i++) {
            test_generator3DesKey();
        }
    }
    
    /**
     * 生成公私钥
     */
    public void test_generateRSAKey() {
       
        // 生成公私钥
        KeyPair key = WDKeyUtil.generateRSAKeyPair(WDKeyUtil.KEY_SIZE, new BigInteger(WDKeyUtil.PublicExponet.X509).intValue());

        // 验证
        Assert.assertNotNull(key.getPublic());
        // Only non-null halves are checked; neither the key size nor the public exponent of the
        // pair is asserted.
        Assert.assertNotNull(key.getPrivate());
        
        
    }
    
    /**
     * 生成公私钥性能
     */
    public void test_generateRSAKey_performance() {
        // Runs 100 iterations rather than the 1000 used by the other performance tests in this
        // class.
        for (int i=0;i<100;i++) {
            test_generateRSAKey();
        }
    }
    
    /**
     * 密钥派生  brk = 00112233445566770011223344556677 kcv_algo = ECB key=kcv =  0011223344556677
     */
    public void test_deriveKey1() {
        String expect = "E4FF10812363072D";//预期结果
        // Here brk is the same 8-byte value, 0011223344556677, repeated twice, with the same
        // key_kcv as test_deriveKey, and the result E4FF10812363072D differs from test_deriveKey's
        // BB315EB2AC63ACD2.
        String brk = "00112233445566770011223344556677";
        JceBase.Block kcv_algo = JceBase.Block.ECB;
        
        String key_kcv = "0011223344556677";
        // In every derivation vector here the result is 16 hex digits, so callers comparing it
        // should expect 8 bytes.
        String actual = WDKeyUtil.deriveKey(brk, kcv_algo, key_kcv);
        Assert.assertEquals(expect, actual);
       
        
        
    }
    
    /**
     * 密钥派生  brk = A1B2C3D4E5F60A9B8C7D6E5FFFDDEEED kcv_algo = ECB key=kcv = AABBCCDDEEFF0044
     */
    public void test_deriveKey2() {
        String expect = "AD55DE5C61D0C545";//预期结果
        // A third vector in which both brk and key_kcv differ from the other two tests, so the
        // check does not rest on repeated or patterned input.
        String brk = "A1B2C3D4E5F60A9B8C7D6E5FFFDDEEED";
        JceBase.Block kcv_algo = JceBase.Block.ECB;
        
        String key_kcv = "AABBCCDDEEFF0044";
        String actual = WDKeyUtil.deriveKey(brk, kcv_algo, key_kcv);
        Assert.assertEquals(expect, actual);
    }
    
}
