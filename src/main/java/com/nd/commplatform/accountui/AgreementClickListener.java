/*
 * Opens panel 1007 only when the click comes from the page's agreement view; clicks from other
 * views sharing this listener are ignored.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class AgreementClickListener implements View.OnClickListener {
	final RegisterPage page;

	AgreementClickListener(RegisterPage page) {
		this(page, (byte) 0);
	}

	private AgreementClickListener(RegisterPage page, byte b) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		if(view == page.agreementView) {
			PanelManager.pushPanel(1007, null);
		}
	}
}
