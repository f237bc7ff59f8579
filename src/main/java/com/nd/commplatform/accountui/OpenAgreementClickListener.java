/*
 * Click listener that pushes panel 1007 with no params on any click, the same panel the register
 * page's agreement listeners open.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class OpenAgreementClickListener implements View.OnClickListener {
	final LoginPage page;

	OpenAgreementClickListener(LoginPage page) {
		this(page, (byte) 0);
	}

	private OpenAgreementClickListener(LoginPage page, byte b) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		PanelManager.pushPanel(1007, null);
	}
}
