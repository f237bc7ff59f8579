/*
 * Handles the result of a register-page login request. Success clears RegisterPage.lastAccount,
 * posts requests 1 and 3 with the status and closes the panel; failure shows the error code and
 * re-enables the completion control so the user can try again.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;

final class LoginCallback extends NdCallbackListener {
	final RegisterPage page;

	LoginCallback(RegisterPage page) {
		this.page = page;
	}

	@Override
	public final void onResult(int status, Object data) {
		// The callback in slot 2 is removed first, whatever the status.
		page.removeCallback(2);
		page.updateShowCount(false);
		if(status == 0) {
			RegisterPage.lastAccount = null;
			CallbackRegistry.putRequest(1, status);
			CallbackRegistry.putRequest(3, status);
			PanelManager.finishPanel();
		} else {
			ToastHelper.showErrorCode(page.getContext(), status);
			page.findViewById(ViewIds.nd3AccountRegisterComplete).setEnabled(true);
		}
	}
}
