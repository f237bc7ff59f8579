/*
 * Places the confirmed phone call by starting an ACTION_CALL intent.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.commplatform.content.PanelManager;

final class PhoneCallConfirmListener implements DialogInterface.OnClickListener {
	final PhoneCallClickListener owner;
	private final String phoneNumberStr;
	
	PhoneCallConfirmListener(PhoneCallClickListener clickListener, String phoneNumber) {
		owner = clickListener;
		phoneNumberStr = phoneNumber;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent callIntent = new Intent(Intent.ACTION_CALL,
				Uri.parse(new StringBuilder("tel://").append(phoneNumberStr).toString()));
		PanelManager.getActivity().startActivity(callIntent);
	}
}
