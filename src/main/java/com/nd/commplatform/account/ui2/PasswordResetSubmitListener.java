/*
 * Submit handler for a PasswordResetPage. It reads the two inputs, requires them to match and to
 * pass CommonUtils.isValidUsername, then starts the facade request with a PasswordResetCallback
 * registered under key 1.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.ToastHelper;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			PasswordResetPage, PasswordResetCallback

final class PasswordResetSubmitListener implements View.OnClickListener {

	final PasswordResetPage owner;

	PasswordResetSubmitListener(PasswordResetPage passwordresetpage) {
		this(passwordresetpage, (byte) 0);
	}

	private PasswordResetSubmitListener(PasswordResetPage passwordresetpage, byte byte0) {
		owner = passwordresetpage;
	}

	@Override
	public final void onClick(View view) {
		String s = owner.firstInput.getText().toString();
		if (s == null) {
			s = "";
		}
		String s1 = owner.secondInput.getText().toString();
		if (s1 == null) {
			s1 = "";
		}
		// The match is checked first, so "abc" against "abd" shows the mismatch toast without any
		// validation. Two empty inputs match, so emptiness is left to isValidUsername.
		if (!s1.equals(s)) {
			ToastHelper.showToast(owner.getContext(), StringIds.nd3ErrorNoPasswordNoEqual);
		} else if (!CommonUtils.isValidUsername(s1)) {
			ToastHelper.showToast(owner.getContext(), StringIds.nd3PhonePwdInvalid);
		} else {
			PasswordResetCallback passwordresetcallback = new PasswordResetCallback(
					this);
			owner.updateShowCount(false);
			owner.addCallback(1, passwordresetcallback);
			owner.updateShowCount(true);
			// The first argument is null here, whereas RegisterSubmitListener passes the old
			// password in that position.
			CommPlatformFacade.getInstance().fetchOrderDetail((String) null, s1,
					owner.getContext(),
					(NdCallbackListener) passwordresetcallback);
		}
	}
}
