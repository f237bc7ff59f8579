/*
 * When the ThirdPartyBindPage2 content becomes invisible, this listener clears its WebView cache,
 * including disk files because true is passed; pageId is ignored.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.widget.NdFrameInnerContent;

final class CacheClearOnInvisibleListener implements NdFrameInnerContent.OnInvisibleListener
{
	final ThirdPartyBindPage2 owner;

	CacheClearOnInvisibleListener(ThirdPartyBindPage2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onInvisible(int pageId)
	{
		owner.webView.clearCache(true);
	}
}
