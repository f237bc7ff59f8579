package com.nd.commplatform.friend.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

/**
 * On click, pushes panel 103 with parameters carrying the loaded user's id under "Uin"; clicks
 * made before the user info has loaded are ignored.
 */
final class ReportClickListener implements View.OnClickListener {
	final UserInfoPage owner;

	ReportClickListener(UserInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.userInfo != null) {
			String saveUin = owner.userInfo.getUserId();
			PanelParams params = new PanelParams(3009, (byte) 0);
			params.putExtra("Uin", saveUin);
			PanelManager.pushPanel(103, params);
		}
	}
}
