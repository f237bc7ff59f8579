/*
 * Click handler tied to one platform that opens its bind panel through
 * ThirdAccountInfoContent.openBindPanel; it behaves the same as PlatformClickListener.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class PlatformSelectListener implements View.OnClickListener {
	final ThirdAccountInfoContent content;

	private final NdThirdPartyPlatform platform;

	PlatformSelectListener(final ThirdAccountInfoContent content,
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
