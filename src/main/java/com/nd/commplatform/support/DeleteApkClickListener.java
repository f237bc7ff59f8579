/*
 * Cancel-button handler for the install prompt: it may delete the downloaded APK, then reports the
 * choice to the listener.
 */
package com.nd.commplatform.support;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;

import java.io.File;

final class DeleteApkClickListener implements DialogInterface.OnClickListener {
	final ApkInstallPrompt owner;
	private final String fileKey;
	private final String pathKey;
	private final NdCallbackListener listener;
	private final boolean isCancel;
	private final String apkPath;

	DeleteApkClickListener(ApkInstallPrompt owner,
			String fileKey,
			String pathKey,
			String apkPath,
			NdCallbackListener listener,
			boolean isCancel) {
		this.owner = owner;
		this.fileKey = fileKey;
		this.pathKey = pathKey;
		this.apkPath = apkPath;
		this.listener = listener;
		this.isCancel = isCancel;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The file at apkPath is removed only when fileKey and pathKey are both null;
		// ApkInstallPrompt fills these from its own apkPath and tempPath, and apkPath from the
		// downloaded file path.
		if (fileKey == null && pathKey == null) {
			File file = new File(apkPath);
			if (file.exists()) {
				file.delete();
			}
		}
		if (listener != null) {
			// 根据是否点击取消回调相应的消息值
			if (isCancel) {
				listener.onResult(0, 11);
			} else {
				listener.onResult(0, 9);
			}
		}
	}
}
