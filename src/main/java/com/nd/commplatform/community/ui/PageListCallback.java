/*
 * Passes each loaded page and its error code straight to ThirdPartyInviteContent's list helper,
 * without checks or conversion.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class PageListCallback extends NdCallbackListener {
	final ThirdPartyInviteContent content;

	PageListCallback(final ThirdPartyInviteContent content) {
		this.content = content;
	}

	@Override
	public final void onResult(int errorCode, Object data) {
		NdPageList pageList = (NdPageList) data;
		content.listHelper.onLoadResult(errorCode, pageList);
	}
}
