/*
 * Loads an image from a url into one ImageView and shows nd3DefaultPortrait until the result
 * arrives. load starts an ImageLoadThread, whose message goes to ImageLoadHandler on the creating
 * thread. reset drops queued result messages and interrupts a live thread before a new url is set.
 */
package com.nd.commplatform.friend2;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.nd.commplatform.res.DrawableIds;

import java.util.WeakHashMap;

final class ImageUrlLoader {
	
	static final int MSG_LOADED = 0;
	static final int MSG_FAILED = 1;
	
	static final int STATE_LOADED = 0;
	static final int STATE_PENDING = 1;
	
	/**
	 * Set to STATE_LOADED only by the handler on MSG_LOADED; reset puts it back to pending.
	 */
	int state = STATE_PENDING;
	private Thread loadThread;
	
	static WeakHashMap cache = new WeakHashMap();
	String url;
	
	private void showDefaultImage() {
		imageView.setImageResource(DrawableIds.nd3DefaultPortrait);
	}
	
	private void reset() {
		url = null;
		state = STATE_PENDING;
		handler.removeMessages(MSG_LOADED);
		handler.removeMessages(MSG_FAILED);
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
		}
		loadThread = null;
	}

	ImageView imageView;
	Handler handler = new ImageLoadHandler(this);
	
	public ImageUrlLoader(ImageView imageView) {
		this.imageView = imageView;
	}
	
	public final void cancel() {
		reset();
		showDefaultImage();
	}
	
	//true if already loaded or url is null, false if loading started
	public final boolean load(String url) {
		if (url == null) {
			Log.d("LoadImageUrlHelper", "load error: null url.");
			return true;
		}
		// A repeat call for the url already loaded returns true without touching the view; a
		// repeat while the load is still pending restarts it.
		if (url != null && url.equals(this.url) && state == STATE_LOADED) {
			return true;
		}
		reset();
		showDefaultImage();
		this.url = url;
		loadThread = new ImageLoadThread(this, url);
		loadThread.start();
		return false;		
	}
}
