/*
 * Holds one lazily created Settings, made on the first getInstance call and returned by every
 * later one.
 */
package org.selvano.gamedata;

public final class Settings {
	private static Settings instance;

	private Settings() {
	}

	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}
}
