/*
 * Fetches the image for one url off the calling thread, checking ImageUrlLoader's shared cache
 * first. It posts MSG_LOADED with the drawable, or MSG_FAILED on a URL or IO error, to the
 * loader's handler.
 */
package com.nd.commplatform.friend2;

import android.graphics.drawable.Drawable;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class ImageLoadThread extends Thread {
	
	final ImageUrlLoader owner;
	private final String url;
	
	ImageLoadThread(ImageUrlLoader owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		final Message m = owner.handler.obtainMessage();
		try{
			Drawable drawable = (Drawable)ImageUrlLoader.cache.get(url);
			if (drawable == null) {
				// Downloads only on a cache miss; the stream is closed in finally even when
				// decoding throws.
				InputStream r = (InputStream)new URL(url).getContent();
				try {
					drawable = Drawable.createFromStream(r, "name");
				} finally {
					try {
						r.close();
					} catch (IOException ignored) {
					}
				}
				// The cache is a WeakHashMap, so this entry lasts only while its new String key is
				// strongly reachable elsewhere.
				ImageUrlLoader.cache.put(new String(url), drawable);
			}
			m.what = ImageUrlLoader.MSG_LOADED;
			m.obj = drawable;
		} catch(MalformedURLException ex) {
			m.what = ImageUrlLoader.MSG_FAILED;
		} catch(IOException ex) {
			m.what = ImageUrlLoader.MSG_FAILED;
		}
		owner.handler.sendMessage(m);
	}
}
