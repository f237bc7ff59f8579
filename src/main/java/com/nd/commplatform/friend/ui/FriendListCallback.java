/*
 * Rewrites each friend's nickname in a fetched page with CommonUtils.getRemarkOrDefault, given the
 * friend's uin and current nickname, then passes the page and error code to the friend list page's
 * loader.
 */
package com.nd.commplatform.friend.ui;

import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;

import java.util.List;

final class FriendListCallback extends NdCallbackListener {
	final FriendListPage owner;
	
	FriendListCallback(FriendListPage owner) {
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
					NdFriendUserInfo checkedFriendInfo = (NdFriendUserInfo)items.get(i);
					checkedFriendInfo.getUserInfo().setNickName(CommonUtils.getRemarkOrDefault(
							checkedFriendInfo.getUserInfo().getUin(), checkedFriendInfo.getUserInfo().getNickName()));
				}
			}
		}
		// Called even when the page is null, so the loader always learns of the result.
		loader.onLoadResult(error, list);
	}
}
