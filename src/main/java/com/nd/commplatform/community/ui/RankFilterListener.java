/*
 * Carries no data, so the new filter is not passed with the call.
 */
package com.nd.commplatform.community.ui;

/**
 * Told by RankPanelController when the user picks another tab of the rank filter.
 */
interface RankFilterListener {
	void onFilterChanged();
}
