/*
 * Property holder whose click posts the current key and the platform's app id to UserRankContent;
 * it also supplies the rank icon and category title that the base class draws.
 */
package com.nd.commplatform.widget;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.community.ui.UserRankContent;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;

/**
 * Property entry that opens the leaderboards (panel 108) of the current key and app id.
 */
public class NdLeaderboardPropertyHolder extends NdAppPropertyHolder {

	@Override
	protected void performAction() {
		// Clicks with no key set do nothing.
		if (key != null) {
			// key is inherited from NdAppPropertyHolder, and the app id is read at the moment of
			// the click.
			UserRankContent.postUserSelected(key, CommPlatformFacade.getAppId());
		}
	}

	@Override
	protected int getIconResId() {
		return DrawableIds.nd3RankImage;
	}

	@Override
	protected int getTitleResId() {
		return StringIds.nd3RankCategoryTitle;
	}
}
