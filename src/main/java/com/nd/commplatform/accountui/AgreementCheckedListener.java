/*
 * Keeps the register page's agreement flag in step with a checkbox, asks the page to update, and
 * shows the completion control only while the box is checked.
 */
package com.nd.commplatform.accountui;

import android.view.View;
import android.widget.CompoundButton;

import com.nd.commplatform.res.ViewIds;

final class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterPage page;

	AgreementCheckedListener(RegisterPage page) {
		this(page, (byte)0);
	}

	private AgreementCheckedListener(RegisterPage page, byte b) {
		this.page = page;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		page.agreementChecked = isChecked;
		page.requestUpdate();
		// INVISIBLE keeps the control's layout space while it is hidden.
		page.findViewById(ViewIds.nd3AccountRegisterComplete).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
	}
}
