package com.nd.commplatform.friend.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

/**
 * On click, pushes panel 121 with parameters holding the profile page's uin under "Uin", its
 * default name under "Name" and its signature under "check", whether or not those values are set.
 */
final class SubmitRequestClickListener implements View.OnClickListener {
	final UserProfilePage owner;

	SubmitRequestClickListener(UserProfilePage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		String saveUin = owner.uin;
		String saveName = owner.defaultName;
		String saveSig = owner.signature;
		PanelParams report_prms = new PanelParams(3015, (byte) 0);
		report_prms.putExtra("Uin", saveUin);
		report_prms.putExtra("Name", saveName);
		report_prms.putExtra("check", saveSig);
		PanelManager.pushPanel(121, report_prms);
	}
}
