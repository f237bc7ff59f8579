/*
 * Keeps static, mutable screen and font sizes, and opens packaged assets through the application
 * context's AssetManager.
 */
package com.midp.core;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.CwaActivity;

/**
 * Sizes of the J2ME screen and fonts (device.properties may change them) and the app's packaged
 * resources, which are its assets.
 */
public final class Platform {
	/**
	 * Defaults to a 240 by 320 game screen; deviceWidth and deviceHeight stay 0 until they are
	 * assigned.
	 */
	public static int gameWidth = 240;
	public static int gameHeight = 320;
	public static int deviceWidth;
	public static int deviceHeight;
	/** Small, medium and large font sizes in pixels. */
	public static int[] fontSizes = { 12, 16, 20 };

	private Platform() {
	}

	/**
	 * Opens an asset, named with or without a leading "/"; like J2ME's Class.getResourceAsStream
	 * a missing one gives null.
	 */
	public static InputStream getResourceAsStream(String name) {
		// Asset names are relative, so "/img/a.png" becomes "img/a.png".
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		try {
			return CwaActivity.getAppContext().getAssets().open(name);
		} catch (IOException e) {
			// Any IOException gives null, not only a missing asset, so callers must check for
			// null.
			return null;
		}
	}
}
