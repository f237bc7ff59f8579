/*
 * Validates the account and password typed on the login page and, if both pass, sends them through
 * CommPlatformFacade.fetchByTwo with a RegisterCallback. Every nonzero code from AccountValidator
 * leads to the same account toast, and the password is checked with CommonUtils.isValidUsername.
 */
package com.nd.commplatform.accountui;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;

final class RegisterClickListener implements View.OnClickListener {
	final LoginPage page;

	RegisterClickListener(LoginPage page) {
		this(page, (byte)0);
	}
	
	private RegisterClickListener(LoginPage page, byte b) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		String account = page.accountInput.getText().toString();
		String password = page.passwordInput.getText().toString();
		String confirmPwd = page.extraInput.getText().toString();

		boolean checkOk = true;
		// The password is checked only when the account passes, so at most one toast appears per
		// click.
		int error = AccountValidator.validateAccountName(account);
		if (error != 0) {
			Toast.makeText(page.getContext(), StringIds.nd3SdkErrorAccountInvalid, Toast.LENGTH_LONG).show();
			checkOk = false;
		} else if (!CommonUtils.isValidUsername(password)) {
			Toast.makeText(page.getContext(), StringIds.nd3SdkErrorPasswordInvalid, Toast.LENGTH_LONG).show();
			checkOk = false;
		}

		if (checkOk) {
			account = account.toLowerCase();
			if (confirmPwd == null || confirmPwd.length() == 0)
				CommPlatformFacade.getInstance();
			RegisterCallback registerCallback = new RegisterCallback(this, account);
			page.updateShowCount(false);
			// The callback goes into slot 2, with the show count switched off and on around the
			// swap, before the request is made.
			page.replaceCallback(2, registerCallback);
			page.updateShowCount(true);
			if (LoginPage.lastAccount != null && LoginPage.lastAccount.equals(account))
				CommPlatformFacade.getInstance().fetchByTwo(account, password, page.getContext(), registerCallback);
			else
				CommPlatformFacade.getInstance().fetchByTwo(account, password, page.getContext(), registerCallback);
		}
	}
}
