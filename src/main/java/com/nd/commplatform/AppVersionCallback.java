/*
 * Handles the result of a new-version lookup. On a non-zero code or null info it reports 4 to the
 * wrapped listener. Otherwise it shows an HTML description dialog whose button and cancel both
 * lead to PlatformCore.showUpdateDialog, or it calls that method directly when there is no
 * description.
 */
package com.nd.commplatform;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.res.StringIds;

final class AppVersionCallback extends NdCallbackListener {
	/**
	 * Read by UpdateConfirmClickListener and UpdateCancelListener, which pass it to
	 * showUpdateDialog.
	 */
	final PlatformCore owner;
	private final Context context;
	private final NdCallbackListener listener;

	AppVersionCallback(PlatformCore client, Context ctx, NdCallbackListener l) {
		owner = client;
		context = ctx;
		listener = l;
	}

	@Override
	public final void onResult(int code, Object data) {
		NdNewAppVersionInfo versionInfo = (NdNewAppVersionInfo) data;
		if (code != 0 || versionInfo == null) {
			listener.onResult(code, 4);
			return;
		}

		// The text from getPackageName is rendered through Html.fromHtml as the dialog message;
		// null skips this first dialog.
		String change = versionInfo.getPackageName();
		if (change != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(StringIds.nd3UpdateTip);
			builder.setMessage(Html.fromHtml(change));
			builder.setPositiveButton(StringIds.nd3UpdateNow, new UpdateConfirmClickListener(this, versionInfo, context, listener));
			builder.setOnCancelListener(new UpdateCancelListener(this, versionInfo, context, listener));
			builder.show();
		} else {
			PlatformCore.showUpdateDialog(owner, versionInfo, context, listener);
		}
	}
}
