/*
 * Converts a page of NdFriendUserInfo results into a new NdPageList of FriendUserHolder, copying
 * pagination and total count, and hands it to the content's PagedListHelper. A null result becomes
 * a null page, and a null item list leaves the page without items.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.support.CommonUtils;

import java.util.ArrayList;
import java.util.List;

final class FriendListCallback extends NdCallbackListener {
	final InviteFriendContent content;

	FriendListCallback(final InviteFriendContent content) {
		this.content = content;
	}

	@Override
	public final void onResult(int code, Object data) {
		NdPageList originalList = (NdPageList) data;

		PagedListHelper loader = content.loader;

		NdPageList pageList;
		if (originalList == null) {
			pageList = null;
		} else {
			pageList = new NdPageList();
			pageList.setPagination(originalList.getPagination());
			pageList.setTotalCount(originalList.getTotalCount());

			List<FriendUserHolder> list = null;
			List<?> rawList = originalList.getItems();
			if (null != rawList) {
				list = new ArrayList<FriendUserHolder>();
				int length = rawList.size();
				for (int i = 0; i < length; i++) {
					NdFriendUserInfo friendUserInfo = (NdFriendUserInfo) rawList
							.get(i);
					NdBaseUserInfo userInfo = friendUserInfo.getUserInfo();
					// Overwrites the nickname in place with CommonUtils.getRemarkOrDefault of the
					// uin and nickname; the holder wraps this same object.
					userInfo.setNickName(CommonUtils.getRemarkOrDefault(userInfo.getUin(), userInfo.getNickName()));
					list.add(new FriendUserHolder(friendUserInfo));
				}
				pageList.setItems(list);
			}
		}

		loader.onLoadResult(code, pageList);
		// showEmptyText runs only after a successful load that reports a total count above zero.
		if ((code == 0) && (originalList != null)
				&& (originalList.getTotalCount() > 0)) {
			InviteFriendContent.showEmptyText(content);
		}
	}
}
