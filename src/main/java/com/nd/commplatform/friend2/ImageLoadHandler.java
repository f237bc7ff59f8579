/*
 * Receives ImageLoadThread's result on the thread that created the handler and applies it to the
 * owning ImageUrlLoader's view.
 */
package com.nd.commplatform.friend2;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ImageLoadHandler extends Handler {
	
	final ImageUrlLoader owner;
	
	ImageLoadHandler(ImageUrlLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case ImageUrlLoader.MSG_LOADED:{
			// Marks the loader as loaded even when the drawable is null, so a later load of the
			// same url returns true without retrying.
			owner.state = ImageUrlLoader.STATE_LOADED;
			final Drawable drawable = (Drawable)msg.obj;
			if (drawable != null) {
				owner.imageView.setImageDrawable(drawable);
			}
			break;}
		case ImageUrlLoader.MSG_FAILED:
		default:
			if (owner.url != null) {
				Log.d("LoadImageUrlHelper", "Load Fail:" + owner.url);
			}
			break;
		}
	}
}
