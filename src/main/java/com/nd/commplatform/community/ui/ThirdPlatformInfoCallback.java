/*
 * Opens a detail panel for the third-party user chosen in ThirdPartyInviteContent, passing that
 * user and the content's platform as extras. A null selection does nothing.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.ThirdPlatformUserInfo;
import com.nd.commplatform.friend2.InviteItemClickListener;

import java.util.ArrayList;
import java.util.List;

final class ThirdPlatformInfoCallback implements InviteItemClickListener {
	final ThirdPartyInviteContent content;

	ThirdPlatformInfoCallback(final ThirdPartyInviteContent content) {
		this.content = content;
	}

	@Override
	public final void onItemSelected(Object model) {
		// A model of any other type throws ClassCastException here.
		@SuppressWarnings("cast")
		ThirdPlatformUserInfo info = (ThirdPlatformUserInfo) model;
		if (info == null) {
			return;
		}

		List<ThirdPlatformUserInfo> list = new ArrayList<ThirdPlatformUserInfo>();
		list.add(info);

		NdThirdPartyPlatform platform = content.platform;
		ThirdPlatformUserInfo ndUserInfo = list.get(0);
		PanelParams params = new PanelParams(109, (byte) 0);

		// Despite the key name, the extra holds the single selected user, read back from a
		// one-element list.
		params.putExtra("thirdPlatformUserInfoList", ndUserInfo);

		params.putExtra("ndThirdPartyPlatform", platform);
		PanelManager.pushPanel(116, params);
	}
}
