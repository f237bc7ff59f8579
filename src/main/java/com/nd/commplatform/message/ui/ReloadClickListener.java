/*
 * Forwards a click to the owner's clearView by calling performClick, so that view's own listener
 * does the work.
 */
package com.nd.commplatform.message.ui;

import android.view.View;

final class ReloadClickListener implements android.view.View.OnClickListener {
	final MessageComposeView owner;

	ReloadClickListener(MessageComposeView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View param) {
		this.owner.clearView.performClick();
	}
}
