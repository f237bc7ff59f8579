/*
 * Click listener that reacts to any click by passing null params to PanelManager.pushParams.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

final class DismissClickListener implements View.OnClickListener {
	final RegisterPage page;

	DismissClickListener(RegisterPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		PanelManager.pushParams((PanelParams) null);
	}
}
