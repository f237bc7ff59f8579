/*
 * Handles a loaded leaderboard page. It rewrites each entry's name in place through
 * CommonUtils.getRemarkOrDefault and feeds the page to the paged helper's load and header
 * handlers. It shows a no-leaderboard message on an error before any adapter is set, and saves the
 * page cursor in the panel controller.
 */
package com.nd.commplatform.community.ui;

import android.view.ViewGroup;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdListBlankView;

import java.util.List;

final class RankListCallback extends NdCallbackListener {
	final LeaderboardContent content;

	RankListCallback(final LeaderboardContent content) {
		this.content = content;
	}

	@Override
	public final void onResult(int errorCode, Object data) {
		NdRankPageList originList = (NdRankPageList) data;
		PagedListHelper pagedListHelper = content.pagedHelper;

		if (originList != null) {
			List<?> rankInfoList = originList.getItems();
			if (rankInfoList != null) {
				int length = rankInfoList.size();
				for (int i = 0; i < length; i++) {
					NdUserRankInfo rankInfo = (NdUserRankInfo) rankInfoList.get(i);
					rankInfo.setName(CommonUtils.getRemarkOrDefault(rankInfo.getId(), rankInfo.getName()));
				}
			}
		}

		pagedListHelper.onLoadResult(
				errorCode, originList);
		content.pagedHelper.onHeaderEvent(
				errorCode, originList);
		// Applies only before any adapter exists. The empty view must be a ViewGroup whose first
		// child is an NdListBlankView, or the casts throw.
		if (!content.pagedHelper.isAdapterSet()) {
			if (errorCode != 0) {
				NdListBlankView blankView = (NdListBlankView) ((ViewGroup) content.listView
						.getEmptyView()).getChildAt(0);
				blankView.setMessage(StringIds.nd3NoLeaderboardTip);
			}
		}
		if ((originList != null) && (errorCode == 0)) {
			String cursor = originList.getCursor();
			// A null cursor leaves the previously stored extras untouched.
			if (cursor != null) {
				content.panelController.setExtras(cursor);
			}
		}
	}
}
