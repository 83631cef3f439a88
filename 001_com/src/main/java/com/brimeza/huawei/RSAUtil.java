package com.brimeza.huawei;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA256withRSA for the huawei sign data. Keys and signs are Base64 (Base64Util): the private key
 * PKCS#8, the public key X.509.
 */
public class RSAUtil {

	private static final String KEY_ALGORITHM = "RSA";

	private static final String SIGN_ALGORITHM = "SHA256WithRSA";

	/**
	 * Signs data with the Base64 PKCS#8 private key and gives the sign in Base64.
	 */
	public static String sha256WithRsa(byte[] data, String privateKey) throws Exception {
		PrivateKey key = KeyFactory.getInstance(KEY_ALGORITHM)
				.generatePrivate(new PKCS8EncodedKeySpec(Base64Util.decode(privateKey)));
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initSign(key);
		signature.update(data);
		return Base64Util.encode(signature.sign());
	}

	/**
	 * True when sign (Base64) is the sign of data by the private half of the Base64 X.509 public
	 * key.
	 */
	public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
		PublicKey key = KeyFactory.getInstance(KEY_ALGORITHM)
				.generatePublic(new X509EncodedKeySpec(Base64Util.decode(publicKey)));
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initVerify(key);
		signature.update(data);
		return signature.verify(Base64Util.decode(sign));
	}
}
