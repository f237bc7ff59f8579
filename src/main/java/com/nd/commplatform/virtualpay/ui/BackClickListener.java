/*
 * Closes the current panel when the payment notice's back link is tapped, without the pending-buy
 * check that the close button makes.
 */
package com.nd.commplatform.virtualpay.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class BackClickListener implements View.OnClickListener {

	final PaymentNoticeFrame frame;

	BackClickListener(PaymentNoticeFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(View v) {
		PanelManager.finishPanel();
	}
}
