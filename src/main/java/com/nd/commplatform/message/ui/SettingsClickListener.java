/*
 * On click, asks the owning tab view to refresh its current tab; the clicked view is ignored.
 */
package com.nd.commplatform.message.ui;

import android.view.View;

final class SettingsClickListener implements android.view.View.OnClickListener {
	final MessageTabView owner;

	SettingsClickListener(MessageTabView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View param) {
		MessageTabView.refreshCurrentTab(this.owner);
	}
}
