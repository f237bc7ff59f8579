/*
 * Checks a new password and its confirmation from PasswordConfirmFrame, and calls pushParams(null)
 * only when both checks pass.
 */
package com.nd.commplatform.account.ui;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.ToastHelper;

final class PasswordConfirmClickListener implements View.OnClickListener {
	
	final PasswordConfirmFrame owner;
	
	PasswordConfirmClickListener(PasswordConfirmFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		String password = owner.passwordInput.getText().toString();
		// The untrimmed password is checked with CommonUtils.isValidUsername; on failure a long
		// Toast is shown directly rather than through ToastHelper.
		if (!CommonUtils.isValidUsername(password)) {
			Toast.makeText(owner.getContext(), StringIds.nd3PhonePwdInvalid, Toast.LENGTH_LONG).show();
			return;
		}
		// compareTo returns 0 only for an exact, case-sensitive match.
		if (password.compareTo(owner.confirmInput.getText().toString()) != 0) {
			ToastHelper.showToast(owner.getContext(), StringIds.nd3ErrorNoPasswordNoEqual);
			return;
		}
		PanelManager.pushParams(null);
	}
}
