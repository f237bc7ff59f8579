/*
 * Computes MD5 digests, either as raw 16-byte arrays or as lower-case hex through HexUtil.
 */
package com.nd.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests.
 */
public final class DigestUtil {

	public static byte[] digest(final byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (final NoSuchAlgorithmException e) {
			// Every standard Java platform must provide MD5, so this branch is not expected to
			// run.
			throw new IllegalStateException(e);
		}
	}

	/** Lower-case hex of the MD5 of data, or null for no data. */
	public static String digestHex(final byte[] data) {
		return data == null ? null : HexUtil.toHex(digest(data));
	}
}
