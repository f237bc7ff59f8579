/*
 * Handles the Yes button of the validation dialog. Input is checked in two steps, first for empty
 * text and then with CommonUtils.isValidUsername; each failure shows its own toast and returns
 * without calling dialog.cancel(). Text that passes is given as the second argument of
 * fetchOrderDetail, with a ValidateCallback placed in callback slot 1.
 */
package com.nd.commplatform.virtualpay.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.ToastHelper;

final class ValidateInputListener implements DialogInterface.OnClickListener {

	final VirtualPayFrame frame;
	private final EditText inputText;

	ValidateInputListener(VirtualPayFrame frame, EditText inputText) {
		this.frame = frame;
		this.inputText = inputText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String phoneStr = inputText.getText().toString();
		if (phoneStr == null || phoneStr.length() == 0) {
			Toast.makeText(frame.getContext(),
					frame.getContext().getString(StringIds.nd3PasswordNull),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Text that fails this check never reaches the server.
		if (!CommonUtils.isValidUsername(phoneStr)) {
			ToastHelper.showToast(frame.getContext(), StringIds.nd3SdkErrorAccountInvalid);
		} else {
			ValidateCallback callback = new ValidateCallback(this);
			frame.updateShowCount(false);
			frame.replaceCallback(1, callback);
			frame.updateShowCount(true);
			CommPlatformFacade.getInstance().fetchOrderDetail(null,
					phoneStr, frame.getContext(), callback);
			dialog.cancel();
		}
	}
}
