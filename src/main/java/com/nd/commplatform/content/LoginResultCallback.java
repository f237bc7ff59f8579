/*
 * Works like the director callback, but for forum content. Any nonzero event also clears
 * ForumContent's pending URL before the expectation check, while event 0 with an expectation of
 * false keeps the URL and refreshes the panel.
 */
package com.nd.commplatform.content;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.webview.ForumContent;

final class LoginResultCallback implements OnLoginProcessListener {
	private final ForumContent view;
	private final boolean expectLoggedIn;

	LoginResultCallback(ForumContent view, boolean expectedLoggedIn) {
		this.view = view;
		this.expectLoggedIn = expectedLoggedIn;
	}

	@Override
	public final void onProcess(int eventId) {
		view.updateShowCount(false);
		boolean loggedIn = (eventId == 0);
		if (!loggedIn) {
			ForumContent.clearPendingUrl();
		}
		if (expectLoggedIn != loggedIn) {
			PanelManager.refreshPanel();
		}
	}
}
