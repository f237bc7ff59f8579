/*
 * Holds one static entry point that hands the platform straight to
 * ThirdPartyInviteContent.launchPlatformInvite; the private constructor stops anyone from creating
 * an instance.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.community.ui.ThirdPartyInviteContent;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

/**
 * A platform whose account is bound with its access goes on to its invite list (panel 3010), as
 * the bind page's success does.
 */
final class ThirdPartyLogin {

	private ThirdPartyLogin() {
	}

	static void start(NdThirdPartyPlatform platform) {
		ThirdPartyInviteContent.launchPlatformInvite(platform);
	}
}
