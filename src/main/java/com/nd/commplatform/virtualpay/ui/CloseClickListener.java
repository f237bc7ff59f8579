/*
 * Handles the payment notice's action button: if a buy is pending it resumes that buy, otherwise
 * it closes the current panel, the same rule as the back key in PaymentNoticeFrame.
 */
package com.nd.commplatform.virtualpay.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;

final class CloseClickListener implements View.OnClickListener {

	final PaymentNoticeFrame frame;

	CloseClickListener(PaymentNoticeFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(View v) {
		if (PendingBuy.hasPendingBuy()) {
			PendingBuy.resumePendingBuy();
		} else {
			PanelManager.finishPanel();
		}
	}
}
