/*
 * Click listener that closes the current panel through PanelManager.finishPanel on any click.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class FinishClickListener implements View.OnClickListener {
	final AccountLoginContent page;

	FinishClickListener(AccountLoginContent accountLoginContent0) {
		this.page = accountLoginContent0;
	}

	@Override
	public final void onClick(View view) {
		PanelManager.finishPanel();
	}
}
