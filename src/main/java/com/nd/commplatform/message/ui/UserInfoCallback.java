/*
 * Shows the loaded user's email in the chat view's title, or a toast with the error code when the
 * status is non-zero.
 */
package com.nd.commplatform.message.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.support.ToastHelper;

final class UserInfoCallback extends NdCallbackListener {
	final ChatRecordView owner;

	UserInfoCallback(ChatRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int status, Object result) {
		NdUserInfo userInfo = (NdUserInfo) result;

		// Only status 0 counts as success.
		if (status == 0) {
			owner.titleView.setText(userInfo.getEmail());
		} else {
			ToastHelper
					.showErrorCode(owner.getContext(), status);
		}
	}
}
