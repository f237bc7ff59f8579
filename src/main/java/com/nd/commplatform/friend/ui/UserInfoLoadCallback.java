package com.nd.commplatform.friend.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.support.ToastHelper;

/**
 * Stores the loaded user and refreshes the page.
 */
final class UserInfoLoadCallback extends NdCallbackListener {
	final UserInfoPage owner;

	UserInfoLoadCallback(UserInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int error, Object data) {
		NdUserInfo user = (NdUserInfo) data;
		owner.setLoading(false);
		// The error toast does not stop the update; a user that comes with an error is still
		// applied.
		if (error != 0) {
			ToastHelper.showErrorCode(owner.contentView.getContext(), error);
		}
		if (user != null) {
			owner.userInfo = user;
			// The nickname is set before updateContent and refreshView run, which may read it.
			owner.nickName = owner.userInfo.getNickName();
			owner.updateContent();
			owner.bindUser(owner.userInfo.getUserId(), owner.userInfo
					.getCompany());
			owner.refreshView();
		}
	}
}
