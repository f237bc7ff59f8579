/*
 * Second step after PageCountCallback: stores the fetched platforms, turning null into an empty
 * Vector, then runs checkBoundTypes and refreshes the account views.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.support.ToastHelper;

import java.util.List;
import java.util.Vector;

final class PageLoadCallback extends NdCallbackListener {
	final ThirdAccountInfoContent content;

	PageLoadCallback(final ThirdAccountInfoContent content) {
		this.content = content;
	}

	@Override
	public final void onResult(int errorCode, Object data) {
		@SuppressWarnings("unchecked")
		List<NdThirdPartyPlatform> platformList = (List<NdThirdPartyPlatform>) data;

		content.updateShowCount(false);
		if (errorCode == 0) {
			if (platformList == null) {
				content.platforms = new Vector<NdThirdPartyPlatform>();
			} else {
				content.platforms = platformList;
			}

			// Bound types are checked before the views are redrawn.
			ThirdAccountInfoContent.checkBoundTypes(content);
			content.refreshAccountViews();
		} else {
			// On failure the platforms are emptied and an error is shown, but refreshAccountViews
			// is not called.
			content.platforms = new Vector<NdThirdPartyPlatform>();
			ToastHelper.showErrorCode(content.getContext(), errorCode);
		}
	}
}
