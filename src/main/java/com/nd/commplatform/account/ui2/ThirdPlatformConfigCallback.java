/*
 * Stores the third-party platform configuration fetched for ThirdPartyBindPage2 and loads the
 * value of its getAppId in the page's WebView. On failure it only toasts the error code and leaves
 * platformConfig unchanged.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPlatformConfig;
import com.nd.commplatform.support.ToastHelper;

final class ThirdPlatformConfigCallback extends NdCallbackListener
{
	final ThirdPartyBindPage2 owner;

	ThirdPlatformConfigCallback(ThirdPartyBindPage2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object result)
	{
		NdThirdPlatformConfig wConfig = (NdThirdPlatformConfig) result;
		owner.updateShowCount(false);

		if (code == 0) {
			owner.platformConfig = wConfig;
			owner.webView.loadUrl(wConfig.getAppId());
		} else {
			ToastHelper.showErrorCode(owner.getContext(), code);
		}
	}
}
