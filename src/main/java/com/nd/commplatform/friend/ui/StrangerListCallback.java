/*
 * Rewrites each stranger's nickname in a fetched search result page with
 * CommonUtils.getRemarkOrDefault, given the stranger's uin and current nickname, then hands the
 * page and error code to the advanced search result page's loader.
 */
package com.nd.commplatform.friend.ui;

import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdStrangerUserInfo;

import java.util.List;

final class StrangerListCallback extends NdCallbackListener {
	final AdvancedSearchResultPage owner;
	
	StrangerListCallback(AdvancedSearchResultPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int error, Object data) {
		NdPageList list = (NdPageList) data;
		PagedListHelper loader = owner.listAdapter;
		if (list != null) {
			List<?> items = list.getItems();
			if (items != null) {
				int size = items.size();
				for (int i = 0; i < size; i++) {
					NdStrangerUserInfo checkedFriendInfo = (NdStrangerUserInfo)items.get(i);
					checkedFriendInfo.getBaseInfo().setNickName(CommonUtils.getRemarkOrDefault(
							checkedFriendInfo.getBaseInfo().getUin(), checkedFriendInfo.getBaseInfo().getNickName()));
				}
			}
		}
		// Reached for null pages too, so the loader sees failed and empty replies as well.
		loader.onLoadResult(error, list);
	}
}
