package com.nd.commplatform.friend.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

/**
 * On click, pushes panel 302 with parameters that hold the profile page's uin under "uin", even if
 * that uin is null.
 */
final class SendEventClickListener implements View.OnClickListener {
	final UserProfilePage owner;

	SendEventClickListener(UserProfilePage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		String saveUin = owner.uin;
		PanelParams params = new PanelParams(106, (byte) 0);
		params.putExtra("uin", saveUin);
		PanelManager.pushPanel(302, params);
	}
}
