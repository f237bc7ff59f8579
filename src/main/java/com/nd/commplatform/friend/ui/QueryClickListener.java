package com.nd.commplatform.friend.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

/**
 * On click, pushes panel 112 with parameters holding the profile page's uin and default name under
 * the capitalised keys "Uin" and "Name"; it pushes even when either value is null.
 */
final class QueryClickListener implements View.OnClickListener {
	final UserProfilePage owner;

	QueryClickListener(UserProfilePage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		String saveUin = owner.uin;
		String saveName = owner.defaultName;
		PanelParams stats_prms = new PanelParams(3004, (byte) 0);
		stats_prms.putExtra("Uin", saveUin);
		stats_prms.putExtra("Name", saveName);
		PanelManager.pushPanel(112, stats_prms);
	}
}
