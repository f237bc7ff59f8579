/*
 * Starts a content picker for a result from the listener's content context. That context must be
 * an Activity, or the cast throws ClassCastException.
 */
package com.nd.commplatform.community.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the gallery; the chosen picture comes back to ThirdAccountInfoContent.onActivityResult
 * under request code 3.
 */
final class PhotoPickTask implements Runnable {
	final NavigationClickListener listener;

	PhotoPickTask(NavigationClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Limits the picker to images of any format.
		intent.setType("image/*");
		((Activity) listener.content.getContext()).startActivityForResult(intent, 3);
	}
}
