/*
 * Packs a short into two bytes and unpacks four bytes into an int, low byte first.
 */
package com.nd.common.util;

/**
 * Little-endian conversions for the packet headers.
 */
public final class ByteUtil {

	public static byte[] toBytes(final short value) {
		return new byte[] { (byte) value, (byte) (value >> 8) };
	}

	public static int toInt(final byte[] bytes) {
		// Needs at least four bytes; {1, 0, 0, 0} gives 1 and {0, 1, 0, 0} gives 256.
		return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
	}
}
