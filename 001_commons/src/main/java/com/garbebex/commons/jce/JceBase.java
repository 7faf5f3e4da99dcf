/*
 * Holds the single BouncyCastle provider that subclasses pass to Cipher.getInstance. It also
 * defines the enums whose constant names getAlgorithm joins into JCE transformation strings.
 */
package com.garbebex.commons.jce;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * JCE运算基类：BouncyCastle提供者及算法、模式、填充、签名类型定义
 */
public abstract class JceBase {

	/** BouncyCastle提供者 */
	protected static final Provider bc = new BouncyCastleProvider();

	/** 算法 */
	public static enum CryptoAlg {
		AES, DES, DESede, RSA
	};

	/** 模式 */
	public static enum Block {
		ECB, CBC
	};

	/** 填充 */
	public static enum Padding {
		NoPadding, ZeroBytePadding, PKCS5Padding, PKCS1Padding;

		public String getName() {
			return name();
		}
	};

	/** 签名类型，常量名即JCE算法名 */
	public static enum SignatureType {
		SHA1withRSA
	};

	/**
	 * 组成JCE算法名
	 * 
	 * @return "算法/模式/填充"
	 */
	protected static String getAlgorithm(final CryptoAlg alg, final Block blk, final String padding) {
		// For example, AES, ECB and "NoPadding" give "AES/ECB/NoPadding". padding is a String, so
		// callers pass Padding.getName().
		return alg.name() + "/" + blk.name() + "/" + padding;
	}

}
