/*
 * Completes the verify-password request made before pay-password protection is toggled. On success
 * it flips the switch, saves its new state and cancels the dialog. Any failure shows a fixed
 * password-check failure toast instead of the error code.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class PasswordSubmitCallback extends NdCallbackListener {
	private final DialogInterface dialog;
	final PasswordSubmitListener owner;
	
	PasswordSubmitCallback(PasswordSubmitListener listener, DialogInterface dialog) {
		owner = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onResult(int code, Object content) {
		owner.owner.updateShowCount(false);
		if (code == 0) {
			// 成功的处理
			owner.owner.passwordSwitch.setChecked(!owner.owner.passwordSwitch.isChecked());
			// isChecked is read after the flip, so the saved value matches what the user now sees.
			PermissionSettingsPage.setPayPasswordEnabled(owner.owner, owner.owner.passwordSwitch.isChecked());
			dialog.cancel();
		} else {
			ToastHelper.showToast(owner.owner.getContext(), StringIds.nd3PayCheckCheckPasswordFail);
		}
	}
}
