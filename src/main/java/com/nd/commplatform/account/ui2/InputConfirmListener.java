/*
 * Confirm-button handler for a dialog holding one EditText, owned by a PermissionSettingsPage. It
 * validates the entered text, then hands the text and the dialog to a PasswordSetCallback and
 * starts the facade request that reports back to it.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.ToastHelper;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			PermissionSettingsPage, PasswordSetCallback

final class InputConfirmListener implements DialogInterface.OnClickListener {

	final PermissionSettingsPage owner;
	private final EditText passwordInput;

	InputConfirmListener(PermissionSettingsPage permissionsettingspage,
			EditText edittext) {
		owner = permissionsettingspage;
		passwordInput = edittext;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		String s = passwordInput.getText().toString();
		// Empty input gets a short toast (duration 0 is Toast.LENGTH_SHORT) and no request is
		// made. Text that fails CommonUtils.isValidUsername gets a different toast.
		if (s == null || s.length() == 0) {
			Toast.makeText(owner.getContext(),
					owner.getContext().getString(
							StringIds.nd3PayPasswordNull),
					0).show();
		} else if (!CommonUtils.isValidUsername(s)) {
			ToastHelper.showToast(owner.getContext(),
					StringIds.nd3PhonePwdInvalid);
		} else {
			PasswordSetCallback passwordsetcallback = new PasswordSetCallback(
					this, dialoginterface);
			// updateShowCount(false) comes before registering the callback under key 3 and
			// updateShowCount(true) after, the same order the other submit listeners here use.
			owner.updateShowCount(false);
			owner.addCallback(3, passwordsetcallback);
			owner.updateShowCount(true);
			CommPlatformFacade.getInstance().fetchOrderDetail((String) null,
					s, owner.getContext(),
					(NdCallbackListener) passwordsetcallback);
		}
	}
}
