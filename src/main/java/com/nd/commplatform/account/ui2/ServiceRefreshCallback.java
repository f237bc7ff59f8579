/*
 * Handles the reply to a PasswordBindContent request and always calls updateShowCount(false)
 * first. It then resets the username on code 0 and shows the error code otherwise.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ToastHelper;

final class ServiceRefreshCallback extends NdCallbackListener {
	final PasswordBindContent owner;
	
	ServiceRefreshCallback(PasswordBindContent owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object content) {
		owner.updateShowCount(false);
		switch (code) {
		case 0:
			owner.resetUsername();
			break;
		default:
			ToastHelper.showErrorCode(owner.getContext(), code);
			break;
		}
	}
}
