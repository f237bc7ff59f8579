/*
 * Click listener whose onClick does nothing, so a view that has it is clickable but takes no
 * action.
 */
package com.nd.commplatform.accountui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final ConfirmContent page;

	NoOpClickListener(ConfirmContent confirmContent0) {
		this(confirmContent0, (byte) 0);
	}

	private NoOpClickListener(ConfirmContent confirmContent0, byte b) {
		this.page = confirmContent0;
	}

	@Override
	public final void onClick(View view) {
	}
}
