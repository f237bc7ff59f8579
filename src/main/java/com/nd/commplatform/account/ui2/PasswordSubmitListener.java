/*
 * OK handler of the verify-password dialog. It sends the typed password with the current user
 * token through fetchByTwoKeys and leaves PasswordSubmitCallback to act on the answer.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.StringIds;

final class PasswordSubmitListener implements DialogInterface.OnClickListener {
	final PermissionSettingsPage owner;
	private final EditText passwordInput;
	
	PasswordSubmitListener(PermissionSettingsPage aowner, EditText eidt) {
		owner = aowner;
		passwordInput = eidt;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CommPlatformFacade.getInstance();
		String userToken = CommPlatformFacade.getUserToken();
		String password = passwordInput.getText().toString();
		// An empty password stops here with a toast, and no request is sent.
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(owner.getContext(), owner.getContext().getString(StringIds.ndMorePermissionVerifyPasswordEmpty), Toast.LENGTH_SHORT).show();
			return;
		} 
		// 认证请求
		final PasswordSubmitCallback listener = new PasswordSubmitCallback(this, dialog);
		// updateShowCount(true) is called before the request, and PasswordSubmitCallback calls
		// updateShowCount(false) when the answer arrives, which keeps the two calls paired.
		owner.updateShowCount(false);
		owner.updateShowCount(true);
		CommPlatformFacade.getInstance();
		CommPlatformFacade.fetchByTwoKeys(owner.getContext(), userToken, password, listener);
	}
}
