/*
 * Wraps a decoded bitmap. createImage reads a packaged resource through Platform and always closes
 * the stream, even when decoding fails.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.midp.core.Platform;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Decodes a packaged image; a missing or undecodable one throws IOException, as in J2ME. */
	public static Image createImage(String name) throws IOException {
		InputStream in = Platform.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no resource " + name);
		}
		try {
			// decodeStream returns null instead of throwing on data it cannot read, hence the
			// check below.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("not an image: " + name);
			}
			return new Image(bitmap);
		} finally {
			in.close();
		}
	}
}
