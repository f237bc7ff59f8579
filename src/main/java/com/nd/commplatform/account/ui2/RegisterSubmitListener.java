/*
 * Submit handler for a PasswordChangePage. It checks the old and new password inputs and passes
 * both to the facade request, with a RegisterCallback registered under key 1 to receive the
 * result.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.ToastHelper;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			PasswordChangePage, RegisterCallback

final class RegisterSubmitListener implements View.OnClickListener {

	final PasswordChangePage owner;

	RegisterSubmitListener(PasswordChangePage passwordchangepage) {
		this(passwordchangepage, (byte) 0);
	}

	private RegisterSubmitListener(PasswordChangePage passwordchangepage, byte byte0) {
		owner = passwordchangepage;
	}

	@Override
	public final void onClick(View view) {
		String s = owner.oldPasswordInput.getText().toString();
		String s1 = owner.newPasswordInput.getText().toString();
		// Checks run in order and stop at the first failure: empty old, then empty new, then a new
		// value failing isValidUsername. The old value is only checked for emptiness.
		if (s == null || s.length() == 0) {
			ToastHelper.showToast(owner.getContext(), StringIds.nd3ErrorOldpswEmpty);
		} else if (s1 == null || s1.length() == 0) {
			ToastHelper.showToast(owner.getContext(), StringIds.nd3ErrorNewpswEmpty);
		} else if (!CommonUtils.isValidUsername(s1)) {
			ToastHelper.showToast(owner.getContext(), StringIds.nd3ErrorNewpswInvalid);
		} else {
			RegisterCallback registercallback = new RegisterCallback(this);
			owner.updateShowCount(false);
			owner.addCallback(1, registercallback);
			owner.updateShowCount(true);
			CommPlatformFacade.getInstance().fetchOrderDetail(s,
					s1, owner.getContext(),
					registercallback);
		}
	}
}
