/*
 * A login-process listener that calls updateShowCount(false) on its content and treats event 0 as
 * logged in. It refreshes the panel only when that outcome differs from the expectation given at
 * construction, for example an expectation of true with event 3.
 */
package com.nd.commplatform.content;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

final class LoginDirectorCallback implements OnLoginProcessListener {
	private final NdFrameInnerContent content;
	private final boolean expectLoggedIn;

	LoginDirectorCallback(NdFrameInnerContent content, boolean expectLoggedIn) {
		this.content = content;
		this.expectLoggedIn = expectLoggedIn;
	}

	@Override
	public final void onProcess(int event) {
		content.updateShowCount(false);
		boolean loggedIn = (event == 0);
		if (expectLoggedIn != loggedIn) {
			PanelManager.refreshPanel();
		}
	}
}
