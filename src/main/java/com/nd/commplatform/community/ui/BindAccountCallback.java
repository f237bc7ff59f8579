/*
 * Handles the result of the bind request started by BindAccountClickListener. On success it shows
 * a toast, marks userInfoList bound and switches to another panel carrying the platform; on
 * failure it shows the error code.
 */
package com.nd.commplatform.community.ui;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class BindAccountCallback extends NdCallbackListener {
	final BindAccountClickListener clickListener;

	private final View view;

	BindAccountCallback(final BindAccountClickListener clickListener,
			final View view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	public final void onResult(int code, Object data) {
		if (code == 0) {
			Toast.makeText(clickListener.content.getContext(), StringIds.nd3SubmitSuccess,
					Toast.LENGTH_LONG).show();

			NdThirdPartyPlatform platform;
			clickListener.content.userInfoList.setBound(true);

			platform = clickListener.content.platform;

			PanelParams params = new PanelParams(111, (byte) 0);
			params.putExtra("ndThirdPartyPlatform", platform);
			PanelManager.switchPanel(3010,
					params);
		} else {
			ToastHelper.showErrorCode(clickListener.content.getContext(), code);
		}
		// Runs in both branches to re-enable the submit button and lower the show count, undoing
		// the disable and increment done in BindAccountClickListener.onClick.
		view.setEnabled(true);
		clickListener.content.updateShowCount(false);
	}
}
