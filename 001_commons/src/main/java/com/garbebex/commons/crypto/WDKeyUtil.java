/*
 * Key helpers built on JCE and BouncyCastle. deriveKey picks single DES or 3DES from the hex
 * length of the master key, then ECB- or CBC-encrypts the hex derivation data with no padding. The
 * hex string key generators share one private generator that is driven by KeyType. The RSA methods
 * either generate a key pair or rebuild public and private keys from raw modulus and exponent
 * bytes. Checked failures inside these methods are rethrown as WDCryptoExcetion, with the original
 * exception kept as the cause.
 */
package com.garbebex.commons.crypto;

import com.garbebex.commons.exception.WDCryptoExcetion;
import com.garbebex.commons.jce.JceBase;
import com.garbebex.commons.lang.WDByteUtil;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.generators.DESKeyGenerator;
import org.bouncycastle.crypto.generators.DESedeKeyGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * key工具类
 */
public final class WDKeyUtil extends JceBase {

	/** 默认RSA密钥长度 */
	public static final int KEY_SIZE = 1024;

	/**
	 * Common RSA public exponents in two forms: byte arrays for generateRSAPublicKey and ints for
	 * generateRSAKeyPair. Read as an unsigned big-endian number, {1, 0, 1} is 65537 and {3} is 3,
	 * so each array matches its int.
	 */
	public static class PublicExponet {
		public static final byte[] X509 = { 1, 0, 1 };

		public static final int X506_INT = 65537;

		public static final byte[] PEM = { 3 };

		public static final int PEM_INT = 3;

	}

	/** 密钥类型 */
	public static enum KeyType {
		DES, TRIPLEDES
	};

	private WDKeyUtil() {
	}

	/**
	 * des和3des派生key
	 * 
	 * @param masterKeyinHex
	 *            DES或3DES主密钥
	 * @param mech
	 *            ECB CBC
	 * @param data
	 *            Hex派生数据
	 * @return 派生密钥
	 */
	public static String deriveKey(String masterKeyinHex, Block mech, final String data) {
		// CBC derivation always starts from a 16-hex-digit zero IV, which is one DES block.
		String iv = "0000000000000000";
		String drivedkey = null;
		switch (mech) {
		case ECB:
			// The length is counted in hex characters: 16 characters are an 8-byte single DES key,
			// and 32 or 48 characters are a 16- or 24-byte key for WD3DesCryptoUtil.
			if ((masterKeyinHex.length() == 16)) {
				drivedkey = WDDesCryptoUtil
						.ecb_encrypt(masterKeyinHex, data, Padding.NoPadding);
			} else if ((masterKeyinHex.length() == 32) || (masterKeyinHex.length() == 48)) {
				drivedkey = WD3DesCryptoUtil.ecb_encrypt(masterKeyinHex, data,
						Padding.NoPadding);
			} else {
				throw new IllegalArgumentException("invalid key length");
			}
			break;
		case CBC:
			if ((masterKeyinHex.length() == 16)) {
				drivedkey = WDDesCryptoUtil.cbc_encrypt(masterKeyinHex, data, Padding.NoPadding,
						iv);
			} else if ((masterKeyinHex.length() == 32) || (masterKeyinHex.length() == 48)) {
				drivedkey = WD3DesCryptoUtil.cbc_encrypt(masterKeyinHex, data,
						Padding.NoPadding, iv);
			} else {
				throw new IllegalArgumentException("invalid key length");
			}
			break;
		}
		// Only the ECB and CBC cases set drivedkey, so any other Block value returns null.
		return drivedkey;
	}

	/**
	 * DES密钥生成器
	 */
	private static KeyParameter generatorKey(final KeyType type) {
		try {
			// A new SHA1PRNG instance is created on each call. If the platform lacks it, the
			// NoSuchAlgorithmException is rethrown as WDCryptoExcetion.
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			KeyGenerationParameters kgp;
			switch (type) {
			case DES:
				// A strength of 64 bits makes DESKeyGenerator return an 8-byte key, which is 16
				// hex characters.
				kgp = new KeyGenerationParameters(sr, 64);
				DESKeyGenerator kg = new DESKeyGenerator();
				kg.init(kgp);
				return new KeyParameter(kg.generateKey());
			case TRIPLEDES:
				// A strength of 128 makes DESedeKeyGenerator return a 16-byte two-key 3DES key,
				// which is 32 hex characters and matches a length that deriveKey accepts.
				kgp = new KeyGenerationParameters(sr, 128);
				DESedeKeyGenerator trikg = new DESedeKeyGenerator();
				trikg.init(kgp);
				return new KeyParameter(trikg.generateKey());
			}
		} catch (NoSuchAlgorithmException e) {
			throw new WDCryptoExcetion("can't get SecureRandom", e);
		}
		// Each current KeyType returns inside the switch, so no present value reaches this line.
		return null;

	}

	/** 生产des密钥 */
	public static String generatorDesKey() {
		KeyParameter p = generatorKey(KeyType.DES);
		return WDByteUtil.bytes2HEX(p.getKey());
	}

	/** 生产3des密钥 */
	public static String generator3DesKey() {
		KeyParameter p = generatorKey(KeyType.TRIPLEDES);
		return WDByteUtil.bytes2HEX(p.getKey());
	}

	/** 根据密钥长度和公共指数生产RSA密钥对 */
	public static KeyPair generateRSAKeyPair(final int keysize, final int publicExponent) {
		try {

			// keysize is in bits, so 1024 gives a 1024-bit modulus. The exponent is usually one of
			// the PublicExponet int values, such as 65537.
			RSAKeyGenParameterSpec spec = new RSAKeyGenParameterSpec(keysize,
					BigInteger.valueOf(publicExponent));
			KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA",
					bc);
			SecureRandom r = new SecureRandom();
			keyPairGen.initialize(spec, r);
			KeyPair keyPair = keyPairGen.genKeyPair();
			return keyPair;

		} catch (Exception e) {
			// Any failure is wrapped, including an unsupported key size or a provider that cannot
			// be found.
			throw new WDCryptoExcetion(e.getMessage(), e);
		}
	}

	/** 根据模数，公共指数生产RSA公钥 */
	public static RSAPublicKey generateRSAPublicKey(final byte[] modulus, final byte[] publicExponent) {
		// 获取RSA密钥工厂
		KeyFactory keyFac = null;
		try {
			keyFac = KeyFactory.getInstance("RSA", bc);
			// The signum of 1 makes the bytes an unsigned magnitude, so a leading byte of 0x80 or
			// higher still gives a positive modulus and exponent.
			RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(new BigInteger(1, modulus),
					new BigInteger(1, publicExponent));
			return ((RSAPublicKey) keyFac.generatePublic(pubKeySpec));

		} catch (Exception ex) {
			throw new WDCryptoExcetion(ex.getMessage(), ex);
		}

	}

	/** 根据模数，私有指数生产RSA私钥 */
	public static RSAPrivateKey generateRSAPrivateKey(final byte[] modulus, final byte[] privateExponent) {
		// 获取RSA密钥工厂
		KeyFactory keyFac = null;
		try {
			// This builds the key from the modulus and private exponent only, with no CRT
			// parameters. The bytes are read as unsigned, the same as in generateRSAPublicKey.
			keyFac = KeyFactory.getInstance("RSA", bc);
			// 使用模数和私有指数生成密钥
			RSAPrivateKeySpec priKeySpec = new RSAPrivateKeySpec(new BigInteger(1, modulus),
					new BigInteger(1, privateExponent));
			return ((RSAPrivateKey) keyFac.generatePrivate(priKeySpec));

		} catch (Exception ex) {
			throw new WDCryptoExcetion(ex.getMessage(), ex);
		}

	}

}
