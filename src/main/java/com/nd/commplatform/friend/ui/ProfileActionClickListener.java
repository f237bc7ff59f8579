package com.nd.commplatform.friend.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

/**
 * On click, pushes panel 204 with a PanelParams holding the profile page's uin under the key
 * "uin", and does nothing while that uin is null.
 */
final class ProfileActionClickListener implements View.OnClickListener {
	final UserProfilePage owner;

	ProfileActionClickListener(UserProfilePage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		if (owner.uin != null) {
			String saveUin = owner.uin;
			PanelParams params = new PanelParams(112, (byte) 0);
			params.putExtra("uin", saveUin);
			PanelManager.pushPanel(204, params);
		}
	}
}
