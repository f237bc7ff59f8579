/*
 * Stores the key bytes and rebuilds the cipher and the public key on every encrypt call, so no
 * cipher state carries over between calls.
 */
package com.nd.security.codec;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 padding) encryption of UTF-8 text under a public key in X.509 form.
 */
public final class RsaEncryptor {

	private final byte[] publicKey;

	public RsaEncryptor(final byte[] publicKey) {
		this.publicKey = publicKey;
	}

	public byte[] encrypt(final String text) throws GeneralSecurityException, java.io.UnsupportedEncodingException {
		final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
		// PKCS#1 padding limits the UTF-8 text to the key's byte length minus 11; longer input
		// makes doFinal throw.
		return cipher.doFinal(text.getBytes("utf-8"));
	}
}
