/*
 * Handles the result of the request that PasswordResetSubmitListener starts, reaching the page
 * through owner.owner.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class PasswordResetCallback extends NdCallbackListener {

	final PasswordResetSubmitListener owner;

	PasswordResetCallback(
			PasswordResetSubmitListener passwordresetsubmitlistener) {
		owner = passwordresetsubmitlistener;
	}

	@Override
	public final void onResult(int i, Object obj) {
		// The show count is lowered on every result, before the code is checked.
		owner.owner.updateShowCount(false);
		// Code 0 is success: auto-login is turned off, a toast is shown and
		// PanelManager.pushParams is called with null. Any other code is shown through
		// ToastHelper.showErrorCode.
		if (i == 0) {
			CommPlatformFacade.getInstance().setDebugMode(true);
			CommPlatformFacade.getInstance().setAutoLogin(false,
					owner.owner.getContext());
			ToastHelper.showToast(owner.owner.getContext(),
					StringIds.nd3MoreNoPasswordPasswordContent);
			PanelManager.pushParams((PanelParams) null);
		} else {
			ToastHelper.showErrorCode(owner.owner.getContext(), i);
		}
	}
}
