/*
 * Click listener that pushes panel 1003 with no params on any click from the confirm content.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class OpenHelpClickListener implements View.OnClickListener {
	final ConfirmContent page;

	OpenHelpClickListener(ConfirmContent confirmContent0) {
		this(confirmContent0, (byte) 0);
	}

	private OpenHelpClickListener(ConfirmContent confirmContent0, byte b) {
		this.page = confirmContent0;
	}

	@Override
	public final void onClick(View view) {
		PanelManager.pushPanel(1003, null);
	}
}
