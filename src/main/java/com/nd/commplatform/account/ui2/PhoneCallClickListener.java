/*
 * Click handler for the phone link. After checking that a number is shown and that the app holds
 * CALL_PHONE, it asks for confirmation, and PhoneCallConfirmListener then places the call.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

import com.nd.commplatform.res.StringIds;

final class PhoneCallClickListener implements View.OnClickListener {
	final PasswordBindContent owner;
	
	PhoneCallClickListener(PasswordBindContent owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		String phoneNumberStr = owner.linkView.getText().toString();
		// A blank number or a missing CALL_PHONE grant makes the click do nothing, and the user
		// gets no message.
		if (phoneNumberStr == null || phoneNumberStr.trim().equals("".trim())
				|| owner.getContext().getPackageManager().checkPermission("android.permission.CALL_PHONE",
						owner.getContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		AlertDialog.Builder phoneCallDialog = new AlertDialog.Builder(owner.getContext());
		phoneCallDialog.setTitle(StringIds.nd3Tips);
		phoneCallDialog.setMessage(StringIds.nd3CallPhone);
		// The number is captured now, so later changes to the link text do not change what gets
		// dialed.
		phoneCallDialog.setPositiveButton(StringIds.nd3Call, new PhoneCallConfirmListener(this, phoneNumberStr));
		phoneCallDialog.setNegativeButton(StringIds.nd3Cancel, new PhoneCallCancelListener(this));
		phoneCallDialog.show();
	}
}
