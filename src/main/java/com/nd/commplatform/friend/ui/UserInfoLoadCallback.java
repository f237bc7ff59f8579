package com.nd.commplatform.friend.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.support.ToastHelper;

/**
 * Completes a user info load for the user info page. After lowering the busy count and toasting
 * any error, it stores any returned user, refreshes the page, fetches the avatar by user id and
 * company value, and shows the nickname.
 */
final class UserInfoLoadCallback extends NdCallbackListener {
	final UserInfoPage owner;

	UserInfoLoadCallback(UserInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int error, Object data) {
		NdUserInfo user = (NdUserInfo) data;
		owner.updateShowCount(false);
		// Not an else branch, so a reply that has an error code and a non-null user both toasts
		// and applies the user.
		if (error != 0) {
			ToastHelper.showErrorCode(owner.getContext(), error);
		}
		if (user != null) {
			owner.userInfo = user;
			// The label is set before requestUpdate runs, which reads it.
			owner.label = owner.userInfo.getNickName();
			owner.requestUpdate();
			owner.fetchAvatar(owner.userInfo.getUserId(), owner.userInfo
					.getCompany());
			UserInfoPage.showNickname(owner);
		}
	}
}
