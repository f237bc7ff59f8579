/*
 * Completes the set-password request sent from the input dialog. On success it marks a password as
 * set, flips the pay-password switch, saves the switch and cancels the dialog; otherwise it only
 * shows the error code.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ToastHelper;

final class PasswordSetCallback extends NdCallbackListener {
	private final DialogInterface dialog;
	final InputConfirmListener owner;
	
	PasswordSetCallback(InputConfirmListener ricl, DialogInterface di) {
		this.owner = ricl;
		this.dialog = di;
	}

	@Override
	public final void onResult(int code, Object content) {
		owner.owner.updateShowCount(false);
		if (code == 0) {
			// 成功的处理
			CommPlatformFacade.getInstance();
			// PasswordToggleClickListener reads this flag through isDebugMode, so later clicks on
			// the switch open the verify-password dialog instead.
			CommPlatformFacade.setDebugMode(true);
			owner.owner.passwordSwitch.setChecked(!owner.owner.passwordSwitch.isChecked());
			// isChecked is read after the flip, so the saved value is the switch's new state.
			PermissionSettingsPage.setPayPasswordEnabled(owner.owner, owner.owner.passwordSwitch.isChecked());
			dialog.cancel();
		} else {
			ToastHelper.showErrorCode(owner.owner.getContext(), code);
		}
	}
}
