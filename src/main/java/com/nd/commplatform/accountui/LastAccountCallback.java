/*
 * On success stores the returned account as LoginPage.lastAccount and fills the account field only
 * when it is empty; on failure shows the error code as a toast.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ToastHelper;

final class LastAccountCallback extends NdCallbackListener {
	final LoginPage page;

	LastAccountCallback(LoginPage page) {
		this.page = page;
	}

	@Override
	public final void onResult(int status, Object data) {
		String account = (String) data;
		// Runs before the status check, so the show count is cleared on both outcomes.
		page.updateShowCount(false);
		if(status == 0) {
			LoginPage.lastAccount = account;
			if(page.accountInput.getText().toString().length() == 0) {
				page.accountInput.setText(account);
			}
			return;
		}
		ToastHelper.showErrorCode(page.getContext(), status);
	}
}
