/*
 * Computes HMAC-MD5 over data with the given key in one pass and returns the 16-byte tag. A
 * missing algorithm or a key that init rejects becomes an IllegalStateException.
 */
package com.nd.security.codec;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-MD5 signatures.
 */
public final class Signer {

	public static byte[] sign(final byte[] key, final byte[] data) {
		try {
			final Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(key, "HmacMD5"));
			return mac.doFinal(data);
		} catch (final GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
