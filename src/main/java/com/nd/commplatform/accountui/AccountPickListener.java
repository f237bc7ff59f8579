/*
 * Dialog item handler that puts the name at the chosen index into the owner's account field,
 * blanks the password and cancels the dialog. The index must be valid for the names vector.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

import java.util.Vector;

final class AccountPickListener implements DialogInterface.OnClickListener {
	final PlatformAccountContent owner;
	private final Vector names;

	AccountPickListener(PlatformAccountContent innercontent, Vector vector) {
		super();
		owner = innercontent;
		names = vector;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		String s = ((String) names.get(i)).toString();
		owner.passwordInput.setText(null);
		owner.accountInput.setText(s);
		dialoginterface.cancel();
	}
}
