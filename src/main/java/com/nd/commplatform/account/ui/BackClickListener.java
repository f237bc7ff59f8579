package com.nd.commplatform.account.ui;

import android.view.View;

/**
 * The OK button routes to the same goBack() logic as the Back key.
 */
final class BackClickListener implements View.OnClickListener {
	
	final BindSuccessFrame owner;
	
	BackClickListener(BindSuccessFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.goBack();
	}
}
