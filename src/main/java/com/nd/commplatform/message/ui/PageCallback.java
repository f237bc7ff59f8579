/*
 * Passes a page load result, both status and list, unchanged to the chat view's list helper,
 * including a null list.
 */
package com.nd.commplatform.message.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class PageCallback extends NdCallbackListener {
	final ChatRecordView owner;

	PageCallback(ChatRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int status, Object result) {
		NdPageList list = (NdPageList) result;
		owner.listHelper.onLoadResult(status, list);
	}
}
