/*
 * Register-page counterpart of LastAccountCallback: on success stores RegisterPage.lastAccount and
 * fills the account field only when it is empty; on failure it only updates the show count.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;

final class RegisterLastAccountCallback extends NdCallbackListener {
	final RegisterPage page;

	RegisterLastAccountCallback(RegisterPage page) {
		this.page = page;
	}

	@Override
	public final void onResult(int status, Object data) {
		String account = (String) data;
		page.updateShowCount(false);
		if(status == 0) {
			RegisterPage.lastAccount = account;
			if(page.accountInput.getText().toString().length() == 0) {
				page.accountInput.setText(account);
			}
		}
	}
}
