/*
 * Handles the result of the request that RegisterSubmitListener starts for a PasswordChangePage.
 * After lowering the show count, code 0 turns off auto-login, shows the submit-success toast and
 * calls pushParams with null; any other code shows the error-code toast.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class RegisterCallback extends NdCallbackListener {

	final RegisterSubmitListener owner;

	RegisterCallback(RegisterSubmitListener registersubmitlistener) {
		owner = registersubmitlistener;
	}

	@Override
	public final void onResult(int i, Object obj) {
		owner.owner.updateShowCount(false);
		if (i == 0) {
			CommPlatformFacade.getInstance().setAutoLogin(false,
					owner.owner.getContext());
			ToastHelper.showToast(owner.owner.getContext(),
					StringIds.nd3SubmitSuccess);
			PanelManager.pushParams((PanelParams) null);
		} else {
			ToastHelper.showErrorCode(owner.owner.getContext(), i);
		}
	}
}
