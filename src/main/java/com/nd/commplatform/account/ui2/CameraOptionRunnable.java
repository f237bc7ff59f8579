/*
 * Names a new capture file in external storage, stores its URI on the page, and starts the camera
 * activity to write into that file.
 */
package com.nd.commplatform.account.ui2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the camera with the capture written to a temporary file; the page crops it when request
 * code 2 comes back.
 */
final class CameraOptionRunnable implements Runnable {
	final ProfileClickListener listener;

	CameraOptionRunnable(ProfileClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		UserProfilePage page = listener.owner;
		// The time in the name keeps each capture file apart; the page keeps the URI because, with
		// EXTRA_OUTPUT, the result intent need not carry the image location.
		page.photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				"nd_portrait_" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, page.photoUri);
		((Activity) page.getContext()).startActivityForResult(intent, 2);
	}
}
