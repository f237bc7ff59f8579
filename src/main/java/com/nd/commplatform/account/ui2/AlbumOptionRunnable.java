/*
 * Starts the system content picker for images from the activity that hosts the listener's page.
 */
package com.nd.commplatform.account.ui2;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the gallery; the chosen picture comes back to the page under request code 3.
 */
final class AlbumOptionRunnable implements Runnable {
	final ProfileClickListener listener;

	AlbumOptionRunnable(ProfileClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		((Activity) listener.owner.getContext()).startActivityForResult(intent, 3);
	}
}
