/*
 * Pushes panel id 1107 with no data when the payment notice's nd3PayPassGotoConsumes link is
 * tapped.
 */
package com.nd.commplatform.virtualpay.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class HelpClickListener implements View.OnClickListener {

	final PaymentNoticeFrame frame;

	HelpClickListener(PaymentNoticeFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(View v) {
		PanelManager.pushPanel(1107, null);
	}
}
