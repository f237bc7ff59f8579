/*
 * Click handler bound to one platform; a click opens that platform's bind panel through
 * ThirdAccountInfoContent.openBindPanel.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class PlatformClickListener implements View.OnClickListener {
	final ThirdAccountInfoContent content;

	/**
	 * Fixed at construction, so a listener always opens the same platform.
	 */
	private final NdThirdPartyPlatform platform;

	PlatformClickListener(final ThirdAccountInfoContent content,
			final NdThirdPartyPlatform platform) {

		this.content = content;
		this.platform = platform;
	}

	@Override
	public final void onClick(View v) {
		ThirdAccountInfoContent
				.openBindPanel(content, platform);
	}

}
