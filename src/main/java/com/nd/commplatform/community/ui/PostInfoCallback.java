/*
 * Once page info loads successfully, fills ThirdAccountInfoContent's text box with the page name
 * followed directly by the page URL, with no separator. The show count is lowered either way.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.ResPageInfo;

final class PostInfoCallback extends NdCallbackListener {
	final ThirdAccountInfoContent content;

	PostInfoCallback(final ThirdAccountInfoContent content) {
		this.content = content;
	}

	@Override
	public final void onResult(int errorCode, Object data) {
		ResPageInfo info = (ResPageInfo) data;

		content.updateShowCount(false);
		if (errorCode == 0) {
			StringBuilder sb = new StringBuilder();
			String pageName = info.getPageName();
			sb.append(pageName);
			sb.append(info.getPageUrl());
			content.contentEdit.setText(sb.toString());
		}
	}
}
