package com.nd.commplatform.friend.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.support.ToastHelper;

/**
 * Shows a fetched user on the detail page through UserDetailPage.showUserInfo; a non-zero error
 * code produces only a toast, and a successful reply with no user changes nothing.
 */
final class UserDetailCallback extends NdCallbackListener {
	final UserDetailPage owner;

	UserDetailCallback(UserDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int error, Object data) {
		NdUserInfo user = (NdUserInfo) data;
		if (error != 0) {
			ToastHelper.showErrorCode(owner.getContext(), error);
		}
		else {
			if (user != null) {
				UserDetailPage.showUserInfo(owner, user);
			}
		}
	}
}
