package com.nd.commplatform.friend.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.support.ToastHelper;

/**
 * Handles a reply for the profile page: on success it calls PanelManager.pushParams with null, and
 * on any non-zero error code it toasts that code. The reply data is not read.
 */
final class ReleaseCallback extends NdCallbackListener {
	final UserProfilePage owner;

	ReleaseCallback(UserProfilePage owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int error, Object data) {
		if (error == 0) {
			PanelManager.pushParams((PanelParams) null);
		} else {
			ToastHelper.showErrorCode(owner.getContext(), error);
		}
	}
}
