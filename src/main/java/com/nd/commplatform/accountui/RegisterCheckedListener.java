package com.nd.commplatform.accountui;

import android.widget.CompoundButton;

/**
 * Mirrors the checkbox into page.agreementChecked and the register button, and asks the page to
 * redraw.
 */
final class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final LoginPage page;

	RegisterCheckedListener(LoginPage page) {
		this(page, (byte) 0);
	}

	private RegisterCheckedListener(LoginPage page, byte parambyte) {
		this.page = page;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		page.agreementChecked = isChecked;
		// The title bar's register button is shown only while the agreement is accepted.
		page.keepAlive = isChecked;
		page.requestUpdate();
	}
}
