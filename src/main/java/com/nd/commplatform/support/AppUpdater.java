/*
 * Puts one app download under a progress dialog. startDownload makes the download folder on
 * external storage and opens a DownloadDialog. It then starts an AppDownloadTask, which reports
 * progress to that dialog and hands its outcome to an ApkInstallPrompt holding the caller's
 * listener.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.os.Environment;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.download.DownloadDialog;
import com.nd.commplatform.versionupdate.AppDownloadTask;

import java.io.File;

/**
 * Downloads an app offered on a web page to the SD card under a progress dialog, then asks
 * whether to install it.
 */
public final class AppUpdater {

	/** The progress dialog of the download running now. */
	static DownloadDialog downloadDialog;

	private AppUpdater() {
	}

	public static void startDownload(String url, Context context, String name, int appId, String packageName,
			NdCallbackListener listener) {
		File dir = new File(Environment.getExternalStorageDirectory(), "ndcommplatform/downapp");
		// The folder may already exist; mkdirs then leaves it as it is.
		dir.mkdirs();
		// The file is named after the package when one is given, else after the display name:
		// packageName "com.a.b" gives com.a.b.apk in that folder.
		String apkPath = new File(dir, (packageName != null ? packageName : name) + ".apk").getPath();
		// Overwrites the static field, so it only ever holds the dialog of the latest download
		// started.
		downloadDialog = new DownloadDialog(name, context);
		downloadDialog.show();
		new AppDownloadTask().start(appId, url, apkPath, context,
				new ApkInstallPrompt(context, name, listener, null, null), downloadDialog.getProgressListener());
	}
}
