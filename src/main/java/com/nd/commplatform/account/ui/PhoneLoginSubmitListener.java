/*
 * Validates the phone and code from LoginPhoneFrame and passes the result to
 * BindSuccessFrame.postResult with the frame's fromLogin flag and an empty description.
 */
package com.nd.commplatform.account.ui;

import android.text.TextUtils;
import android.view.View;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class PhoneLoginSubmitListener implements View.OnClickListener {

	final LoginPhoneFrame owner;
	
	PhoneLoginSubmitListener(LoginPhoneFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// When the phone input is not visible, validation is skipped and a fixed 11-character
		// number is posted, which still meets BindSuccessFrame's substring needs.
		if (owner.phoneInput.getVisibility() == View.VISIBLE) {
			String text = owner.phoneInput.getText().toString();
			text = text.trim();
			if (!TextUtils.isEmpty(text)) {
				// The digit loop runs only after the length check passes, so a 10-character entry
				// fails without scanning.
				boolean isNumeric = text.length() == 11;
				if (isNumeric) {
					for (int index = 0; index < text.length(); index++) {
						if (text.charAt(index) >= '0' && text.charAt(index) <= '9') {
							continue;
						} else {
							isNumeric = false;
							break;
						}
					}
				}
				if (!isNumeric) {
					ToastHelper.showToast(owner.getContext(), StringIds.nd3PhonePhoneInvalid);
					return;
				}
				
				String phoneNumber = text;
				text = owner.codeInput.getText().toString();
				text = text.trim();
				if(TextUtils.isEmpty(text)) {
					ToastHelper.showToast(owner.getContext(), StringIds.nd3PhoneCodeEmpty);
					return;
				}
				BindSuccessFrame.postResult(owner.fromLogin, phoneNumber, "");
			} else {
				ToastHelper.showToast(owner.getContext(), StringIds.nd3PhonePhoneEmpty);
			}
		} else {
			String phoneNumber = "13800000000";
			BindSuccessFrame.postResult(owner.fromLogin, phoneNumber, "");
		}
	}
}
