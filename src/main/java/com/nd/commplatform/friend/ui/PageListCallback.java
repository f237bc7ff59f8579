package com.nd.commplatform.friend.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

/**
 * Passes each app list reply, page and error code alike, straight to the app list page's loader
 * without looking at it.
 */
final class PageListCallback extends NdCallbackListener {
	final FriendAppListPage owner;

	PageListCallback(FriendAppListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int error, Object data) {
		NdPageList list = (NdPageList) data;
		owner.loader.onLoadResult(error, list);
	}
}
