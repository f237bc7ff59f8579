/*
 * Opens a share panel for the current achievement, passing the localized share title, info type
 * "2" and the achievement id as extras.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.StringIds;

final class InfoShareClickListener implements View.OnClickListener {
	final AppAchieveContent content;

	InfoShareClickListener(final AppAchieveContent content) {
		this.content = content;
	}

	@Override
	public final void onClick(View v) {
		String title = content.getContext().getString(
				StringIds.nd3RankShareBtnTxt);
		String infoId = content.achieveInfo.getAchieveId();
		PanelParams params = new PanelParams(113, (byte) 0);

		params.putExtra("title", title);
		// The info type is sent as the string "2", not as an int.
		params.putExtra("infoType", String.valueOf(2));
		params.putExtra("infoId", infoId);
		PanelManager.pushPanel(
				118, params);
	}
}
