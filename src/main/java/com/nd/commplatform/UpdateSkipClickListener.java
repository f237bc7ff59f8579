/*
 * Dialog button handler that starts the update service with the version's download URL, changelog,
 * version name and update type, then reports code 0 with data 6 to the listener.
 * UpdateDownloadClickListener does the same but reports 5.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.versionupdate.VersionUpdateLauncher;

final class UpdateSkipClickListener implements DialogInterface.OnClickListener {
	private final NdNewAppVersionInfo info;
	private final Context context;
	private final NdCallbackListener listener;

	UpdateSkipClickListener(PlatformCore platformCore, NdNewAppVersionInfo versionInfo, Context ctx, NdCallbackListener l) {
		info = versionInfo;
		context = ctx;
		listener = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		VersionUpdateLauncher.startUpdateService(info.getDownloadUrl(), info.getChangelog(),
				info.getVersionName(), info.getUpdateType(), context);
		listener.onResult(0,
				6);
	}
}
