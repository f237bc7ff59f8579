/*
 * Leaves LoginPhoneFrame by finishing the panel when its fromLogin flag is true, and otherwise by
 * calling pushParams(null).
 */
package com.nd.commplatform.account.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class PhoneLoginConfirmListener implements View.OnClickListener {
	
	final LoginPhoneFrame owner;
	
	PhoneLoginConfirmListener(LoginPhoneFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.fromLogin) {
			PanelManager.finishPanel();
		} else {
			PanelManager.pushParams(null);
		}
	}
}
