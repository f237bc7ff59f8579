package com.nd.commplatform.accountui;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

/** Logs in through a platform's own web page (panel 1012). */
final class ThirdPartyLogin {

	private ThirdPartyLogin() {
	}

	static void start(NdThirdPartyPlatform platform) {
		PanelParams params = new PanelParams(4002, (byte) 0);
		params.putExtra("platform", platform);
		PanelManager.pushPanel(1012, params);
	}
}
