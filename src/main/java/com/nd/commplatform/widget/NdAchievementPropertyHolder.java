/*
 * Property entry that, when clicked with a key set, requests the achievement list for that key and
 * the current app id, and supplies the achievement icon and title.
 */
package com.nd.commplatform.widget;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.community.ui.AppAchieveListView;

public class NdAchievementPropertyHolder extends NdAppPropertyHolder {

	@Override
	protected void performAction() {
		// With no key set, a click does nothing.
		if (key != null) {
			String appKey = key;
			CommPlatformFacade.getInstance();
			AppAchieveListView.requestAchieveList(appKey,
					CommPlatformFacade.getAppId());
		}

	}

	@Override
	protected int getIconResId() {
		return DrawableIds.nd3Achieve;
	}

	@Override
	protected int getTitleResId() {
		return StringIds.nd3AchievementTitle;
	}
}
