package com.nd.commplatform.friend.ui;

import android.view.View;

/**
 * On click, passes the profile page's uin to UserDetailPage.requestDetail to open that user's
 * detail view.
 */
final class CopyUinClickListener implements View.OnClickListener {
	final UserProfilePage owner;

	CopyUinClickListener(UserProfilePage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		UserDetailPage.requestDetail(owner.uin);
	}
}
