package com.nd.commplatform.friend.ui;

import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdStrangerUserInfo;

import java.util.List;

/**
 * Before a page of strangers reaches the stranger list page's loader, replaces each stranger's
 * nickname with what CommonUtils.getRemarkOrDefault returns for that stranger's uin and nickname.
 */
final class StrangerPageCallback extends NdCallbackListener {
	final StrangerListPage owner;
	
	StrangerPageCallback(StrangerListPage owner) {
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
		// Unconditional, so a null page or a null item list still reaches the loader along with
		// the error code.
		loader.onLoadResult(error, list);
	}
}
