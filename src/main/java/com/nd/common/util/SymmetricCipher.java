/*
 * Encrypts and decrypts whole byte arrays in one call; the AES key is made once in the constructor
 * and a new Cipher is made for each call.
 */
package com.nd.common.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS#5 padding) under a 128-bit key taken as the MD5 of the given key bytes.
 */
public final class SymmetricCipher {

	private final SecretKeySpec key;

	public SymmetricCipher(final byte[] key) {
		// MD5 always gives 16 bytes, so key bytes of any length become a valid AES-128 key.
		this.key = new SecretKeySpec(DigestUtil.digest(key), "AES");
	}

	public byte[] encrypt(final byte[] data) throws GeneralSecurityException {
		return run(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] decrypt(final byte[] data) throws GeneralSecurityException {
		return run(Cipher.DECRYPT_MODE, data);
	}

	private byte[] run(final int mode, final byte[] data) throws GeneralSecurityException {
		// A new Cipher per call means no Cipher state is shared between calls or threads.
		final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}
}
