/*
 * Starts the camera for a result from the listener's content context. That context must be an
 * Activity, or the cast throws ClassCastException.
 */
package com.nd.commplatform.community.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the camera; the picture comes back to ThirdAccountInfoContent.onActivityResult as the
 * inline "data" bitmap under request code 1.
 */
final class PhotoCaptureTask implements Runnable {
	/**
	 * Gives access to the content view whose context starts the camera.
	 */
	final NavigationClickListener listener;

	PhotoCaptureTask(NavigationClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		((Activity) listener.content.getContext()).startActivityForResult(intent, 1);
	}
}
