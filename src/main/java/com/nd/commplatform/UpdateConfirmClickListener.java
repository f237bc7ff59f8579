/*
 * Button handler for the version description dialog created by AppVersionCallback. On click it
 * calls PlatformCore.showUpdateDialog with the callback's owner and the stored version info,
 * context and listener, just as UpdateCancelListener does on cancel.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.entry.NdNewAppVersionInfo;

// Positive button on the version description dialog.
final class UpdateConfirmClickListener implements DialogInterface.OnClickListener {
	private final AppVersionCallback parent;
	private final NdNewAppVersionInfo info;
	private final Context context;
	private final NdCallbackListener listener;

	UpdateConfirmClickListener(AppVersionCallback client, NdNewAppVersionInfo versionInfo, Context ctx, NdCallbackListener l) {
		parent = client;
		info = versionInfo;
		context = ctx;
		listener = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PlatformCore.showUpdateDialog(parent.owner, info, context, listener);
	}
}
