/*
 * On click, pushes panel 110 through PanelManager with no params; the clicked view is ignored.
 */
package com.nd.commplatform.message.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class ViewClickListener implements android.view.View.OnClickListener {
	final MessageTabView owner;

	ViewClickListener(MessageTabView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View param) {
		PanelManager.pushPanel(110, null);
	}
}
