package com.nd.commplatform.friend.ui;

import android.view.View;

/**
 * On click, opens the detail view for the page's uin through UserDetailPage.requestDetail,
 * ignoring clicks while the uin is null.
 */
final class NoteClickListener implements View.OnClickListener {
	final UserInfoPage owner;

	NoteClickListener(UserInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final
	void onClick(View v) {
		if (owner.uin != null) {
			UserDetailPage.requestDetail(owner.uin);
		}
	}
}
