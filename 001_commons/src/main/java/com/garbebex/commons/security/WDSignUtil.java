/*
 * Signs and verifies byte arrays with the JCA Signature class. Each static call builds a new
 * Signature object from the algorithm named by a SignatureType constant and the inherited bc
 * field, so calls share no state. Both methods reject a null key, or null or empty data, with
 * IllegalArgumentException before any signing work, and wrap every other failure in an unchecked
 * RuntimeException.
 */
package com.garbebex.commons.security;

import com.garbebex.commons.jce.JceBase;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * 签名工具类
 * <p>Title: WDSignUtil.java<／p>
 * <p>Description: commons-security<／p>
 */
public final class WDSignUtil extends JceBase {

    /**
     * 禁止实例化工具类
     */
    private WDSignUtil() {
    }

    /**
     * 签名
     * 
     * @param sig  签名类别
     * @param privateKey  私钥
     * @param srcInfo    原始信息
     * @return           签名信息
     */
    public static byte[] sign(SignatureType sig, PrivateKey privateKey, byte[] srcInfo) {
        // These checks run before the try block, so bad arguments reach the caller unwrapped; a
        // null sig is not checked, and its NullPointerException from sig.name() is wrapped below.
        if (privateKey == null) {
            throw new IllegalArgumentException("invalid key");
        }
        if (srcInfo == null || srcInfo.length == 0) {
            throw new IllegalArgumentException("invalid data");
        }

        try {
            Signature sign = Signature.getInstance(sig.name(), bc);
            sign.initSign(privateKey);
            sign.update(srcInfo);
            return sign.sign();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检查签名
     * 
     * @param sig  签名类别
     * @param publicKey  公钥
     * @param srcInfo    原始信息
     * @param signInfo   签名信息
     * @return           校验结果
     */
    public static boolean verifySign(SignatureType sig, PublicKey publicKey, byte[] srcInfo,byte[] signInfo) {
        if (publicKey == null) {
            throw new IllegalArgumentException("invalid key");
        }

        if (srcInfo == null || srcInfo.length == 0) {
            throw new IllegalArgumentException("invalid data");
        }

        try {
            Signature sign = Signature.getInstance(sig.name(), bc);
            sign.initVerify(publicKey);
            sign.update(srcInfo);
            // A malformed signInfo can make verify throw SignatureException, which reaches the
            // caller as a RuntimeException rather than a false result; only a well-formed
            // signature that does not match returns false.
            return sign.verify(signInfo);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
}
