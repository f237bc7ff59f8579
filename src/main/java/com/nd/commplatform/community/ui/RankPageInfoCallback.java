/*
 * Fills the message box with the page name and URL joined directly, then a space and the page
 * title. For example, name "N", URL "u" and title "T" give "Nu T". The show count drops either
 * way.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.ResPageInfo;

final class RankPageInfoCallback extends NdCallbackListener {
	final ThirdPlatformMessageContent content;

	RankPageInfoCallback(final ThirdPlatformMessageContent content) {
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
			sb.append(" ");
			sb.append(info.getPageTitle());

			content.contentEdit.setText(sb.toString());
		}
	}
}
