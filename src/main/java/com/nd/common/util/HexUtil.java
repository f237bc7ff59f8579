/*
 * Writes each byte as two lower-case hex digits, high nibble first.
 */
package com.nd.common.util;

/**
 * Lower-case hex text of bytes.
 */
public final class HexUtil {

	public static String toHex(final byte[] bytes) {
		final StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (final byte b : bytes) {
			// The shift keeps the sign and the 0xF mask removes it, so byte -1 gives "ff".
			hex.append(Character.forDigit(b >> 4 & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}
}
