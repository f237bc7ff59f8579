/*
 * Handles the answer to an account status request for a BindingStatusContent page. It drops the
 * callback registered under key 4 and shows the settings list. On success it picks the password
 * status text and shows or hides the password-setting row and its separator. On failure it toasts
 * the error code.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.ToastHelper;

final class AccountStatusCallback extends NdCallbackListener
{
	final BindingStatusContent owner;

	AccountStatusCallback(BindingStatusContent owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object nothing)
	{
		// Key 4 is cleared before the result is examined, so it goes away whatever the outcome.
		owner.removeCallback(4);
		owner.findViewById(ViewIds.nd3MoreMoreLayoutList).setVisibility(View.VISIBLE);
		// A non-zero code leaves the status text and the password rows as they already were.
		if (code == 0) {
			if (CommPlatformFacade.getInstance().isDebugMode()) {
				owner.statusView.setText(StringIds.nd3MoreAccountPassword);
				owner.findViewById(ViewIds.nd3MoreAccountSecretSetSeperator).setVisibility(View.VISIBLE);
				owner.findViewById(ViewIds.nd3MoreAccountSecretSet).setVisibility(View.VISIBLE);
			} else {
				owner.statusView.setText(StringIds.nd3MoreAccountNoSetPassword);
				owner.findViewById(ViewIds.nd3MoreAccountSecretSetSeperator).setVisibility(View.GONE);
				owner.findViewById(ViewIds.nd3MoreAccountSecretSet).setVisibility(View.GONE);
			}
		} else {
			ToastHelper.showErrorCode(owner.getContext(), code);
		}
	}
}
