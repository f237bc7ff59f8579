/*
 * Opens panel 1010 with params of type 7001 that carry the account field's current text under the
 * key "account".
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

final class OpenAccountDetailClickListener implements View.OnClickListener {
	final AccountLoginContent page;

	OpenAccountDetailClickListener(AccountLoginContent accountLoginContent0) {
		this.page = accountLoginContent0;
	}

	@Override
	public final void onClick(View view) {
		PanelParams params = new PanelParams(7001, (byte) 0);
		// Read at click time, so an empty field sends an empty string.
		params.putExtra("account", page.accountInput.getText().toString());
		PanelManager.pushPanel(1010, params);
	}
}
