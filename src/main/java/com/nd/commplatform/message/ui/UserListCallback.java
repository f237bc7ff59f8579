/*
 * Prepares a page of user messages for the message list by replacing each sender's nickname with
 * getRemarkOrDefault for that uin, then passes the page to the owner's PagedListHelper.
 */
package com.nd.commplatform.message.ui;

import java.util.List;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdUserMsgInfo;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.support.CommonUtils;

final class UserListCallback extends NdCallbackListener {
	final MessageListPanel owner;

	UserListCallback(MessageListPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int status, Object param) {
		NdPageList list = (NdPageList) param;
		PagedListHelper presenter = this.owner.presenter;
		if (list != null) {
			List<?> infos = list.getItems();
			if (infos != null) {
				int size = infos.size();
				for (int i = 0; i < size; ++i) {
					NdUserMsgInfo info = (NdUserMsgInfo) infos.get(i);
					NdBaseUserInfo user = info.getUserInfo();
					// The nickname is changed in place on each item's user info, so the list
					// handed on carries the new names.
					user.setNickName(CommonUtils
							.getRemarkOrDefault(user.getUin(), user.getNickName()));
				}
			}
		}
		// A null list or item list skips the renaming and still reaches onLoadResult.
		presenter.onLoadResult(status, list);
	}
}
