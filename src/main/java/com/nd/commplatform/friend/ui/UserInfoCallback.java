package com.nd.commplatform.friend.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.support.ToastHelper;

/**
 * Completes a user info fetch for the profile page: it lowers the busy count on every reply,
 * applies a non-null user on success and toasts the error code otherwise.
 */
final class UserInfoCallback extends NdCallbackListener {
	final UserProfilePage owner;
	
	UserInfoCallback(UserProfilePage owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(int error, Object data) {
		NdUserInfo user = (NdUserInfo) data;
		owner.updateShowCount(false);
		if (error == 0) {
			if (user != null) {
				owner.applyUserInfo(user);
			}
		}
		else {
			ToastHelper.showErrorCode(owner.getContext(), error);
		}
	}
}
