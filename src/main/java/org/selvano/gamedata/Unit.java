/*
 * Bundles a pet's header bytes, stats and species row; setData replaces only the species row.
 */
package org.selvano.gamedata;

/**
 * A pet: an 18-byte header (header[0] is its species), its stats and its species row.
 */
public final class Unit {
	public byte[] header;
	public short[] stats;
	public byte[] species;

	public void setData(byte[] species) {
		this.species = species;
	}
}
