/*
 * Cancel handler for the version description dialog built by AppVersionCallback. It reads the
 * owner PlatformCore from that callback and passes it, with the stored version info, context and
 * listener, to PlatformCore.showUpdateDialog, the same call the confirm button makes.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.entry.NdNewAppVersionInfo;

// Canceling the version description dialog still goes on to the update prompt.
final class UpdateCancelListener implements DialogInterface.OnCancelListener {
	private final AppVersionCallback parent;
	private final NdNewAppVersionInfo info;
	private final Context context;
	private final NdCallbackListener listener;

	UpdateCancelListener(AppVersionCallback client, NdNewAppVersionInfo versionInfo, Context ctx, NdCallbackListener l) {
		parent = client;
		info = versionInfo;
		context = ctx;
		listener = l;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		PlatformCore.showUpdateDialog(parent.owner, info, context, listener);
	}
}
