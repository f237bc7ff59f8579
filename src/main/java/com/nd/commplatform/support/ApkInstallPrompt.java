/*
 * Reacts to the end of an APK download. On success with a non-blank file path, it shows a dialog:
 * the install button goes to InstallApkClickListener and the cancel button goes to
 * DeleteApkClickListener. In every case it then reports to the wrapped listener and cancels
 * AppUpdater's download dialog if that dialog is showing.
 */
package com.nd.commplatform.support;

import android.app.AlertDialog;
import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;

final class ApkInstallPrompt extends NdCallbackListener {
	private final Context context;
	private final String appName;
	private final NdCallbackListener listener;
	
	private final String apkPath;
	private final String tempPath;

	private final boolean deleteOnCancel;

	ApkInstallPrompt(Context context, String appName,
			NdCallbackListener listener, String apkPath, String tempPath) {
		super();
		this.context = context;
		this.appName = appName;
		this.listener = listener;
		this.apkPath = apkPath;
		this.tempPath = tempPath;
		this.deleteOnCancel = false;
	}

	@Override
	public final void onResult(int code, Object data) {
		// The cast runs before the code check, so data must be a String or null on every result,
		// failures included.
		String apkFilePath = (String) data;
		if (code == 0) {
			try {
				if (apkFilePath != null && !apkFilePath.trim().equals("".trim())) {
					String format = String.format(context.getString(StringIds.nd3DownappInstallConfirmTitle), appName);
					new AlertDialog.Builder(context).setTitle(StringIds.nd3DownappFinishInstant)
							.setMessage(format)
							.setPositiveButton(StringIds.nd3Instant,
									new InstallApkClickListener(this, apkFilePath, context, listener))
									.setNegativeButton(StringIds.nd3Cancel, new DeleteApkClickListener(this, apkPath, tempPath, apkFilePath, listener, deleteOnCancel))
									.show();
				}
			} catch (Exception e) {}
			// Value 7 is reported even when the path is blank or building the dialog threw,
			// because that exception is swallowed above.
			if (listener != null)
				listener.onResult(0, 07);
		} else {
			if (listener != null)
				listener.onResult(0, 8);
		}

		if (AppUpdater.downloadDialog.isShowing())
			AppUpdater.downloadDialog.cancel();
	}
}
