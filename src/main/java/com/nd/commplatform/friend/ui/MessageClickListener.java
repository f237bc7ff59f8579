package com.nd.commplatform.friend.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

/**
 * On click, pushes panel 201 with parameters that carry the loaded user's id under the key "uin";
 * the click is ignored while the page's user info is still null.
 */
final class MessageClickListener implements View.OnClickListener {
	final UserInfoPage owner;

	MessageClickListener(UserInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.userInfo != null) {
			String saveUin = owner.userInfo.getUserId();
			PanelParams params = new PanelParams(104, (byte) 0);
			params.putExtra("uin", saveUin);
			PanelManager.pushPanel(201, params);
		}
	}
}
