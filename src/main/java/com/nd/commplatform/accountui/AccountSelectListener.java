/*
 * Dialog item listener that copies the chosen account into the login page's account field and
 * closes the dialog. When the choice differs from the current text and a login config exists, the
 * password field gets the saved password only if that config remembers the same account; otherwise
 * it is cleared.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

import java.util.Vector;

final class AccountSelectListener implements DialogInterface.OnClickListener {
	final AccountLoginContent page;

	private final Vector items;

	AccountSelectListener(AccountLoginContent accountLoginContent0, Vector vector) {
		this.page = accountLoginContent0;
		this.items = vector;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String s = page.accountInput.getText().toString();
		String s1 = ((String) items.get(which)).toString();
		if (page.loginConfig != null && (s == null || s1 == null || !s1.equals(s))) {
			
			String s2 = page.loginConfig.getAccount();
			String s3 = page.loginConfig.getPassword();
			boolean flag = page.loginConfig.isRememberPassword();
			if (s2 != null && s2.equals(s1) && flag && s3 != null)
				page.passwordInput.setText(s3);
			else {
				page.passwordInput.setText(null);
			}
		} 
		// Set after the password logic so the comparison above still sees the text from before the
		// pick.
		page.accountInput.setText(s1);
		dialog.cancel();
	}
}
