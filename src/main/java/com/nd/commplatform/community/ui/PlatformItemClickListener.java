/*
 * Handles taps on platform rows built by PlatformListCallback, which tags each row with its
 * platform. An untagged view is ignored; otherwise ThirdPartyBindContent.bindPlatform receives the
 * InviteContent and the platform.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.accountui.ThirdPartyBindContent;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class PlatformItemClickListener implements View.OnClickListener {
	final PlatformListCallback platformListCallback;

	PlatformItemClickListener(final PlatformListCallback platformListCallback) {
		this.platformListCallback = platformListCallback;
	}

	@Override
	public final void onClick(View v) {
		NdThirdPartyPlatform platformTmp = (NdThirdPartyPlatform) v.getTag();
		if (platformTmp == null) {
			return;
		}
		ThirdPartyBindContent.bindPlatform(platformListCallback.content,
				platformTmp);
	}
}
