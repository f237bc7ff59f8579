/*
 * First step of loading ThirdAccountInfoContent: receives the bound account types and stores them,
 * turning a null list into an empty Vector. It then updates the bound types and checkedCount and
 * starts the platform fetch answered by PageLoadCallback.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.support.ToastHelper;

import java.util.List;
import java.util.Vector;

final class PageCountCallback extends NdCallbackListener {
	final ThirdAccountInfoContent content;

	PageCountCallback(final ThirdAccountInfoContent content) {
		this.content = content;
	}

	@Override
	public final void onResult(int errorCode, Object data) {
		@SuppressWarnings("unchecked")
		List<NdThirdAccountTypeInfo> infoList = (List<NdThirdAccountTypeInfo>) data;

		// Lowered before the next request raises it again, so each outstanding request counts
		// once.
		content.updateShowCount(false);
		if (errorCode == 0) {
			if (infoList == null) {
				content.boundAccounts = new Vector<NdThirdAccountTypeInfo>();
			} else {
				content.boundAccounts = infoList;
			}

			ThirdAccountInfoContent.collectBoundTypes(content);
			content.checkedCount = content.countBound();

			PageLoadCallback pageLoadCallback = new PageLoadCallback(content);
			content.updateShowCount(true);
			content.addGlobalCallback(pageLoadCallback);

			CommPlatformFacade.getInstance().fetchRecentRecords(
					content.getContext(), pageLoadCallback);

		} else {
			// On failure both lists are emptied and checkedCount is set to zero, and no platform
			// fetch starts.
			content.boundAccounts = new Vector<NdThirdAccountTypeInfo>();
			content.platforms = new Vector<NdThirdPartyPlatform>();
			content.checkedCount = 0;
			ToastHelper.showErrorCode(content.getContext(), errorCode);
		}
	}
}
