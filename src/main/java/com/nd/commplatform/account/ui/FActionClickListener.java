package com.nd.commplatform.account.ui;

import android.view.View;

/**
 * Forwards every click to AccountBindFrame.submit for the held frame.
 */
final class FActionClickListener implements View.OnClickListener {

	final AccountBindFrame frame;
	
	FActionClickListener(AccountBindFrame v) {
		frame = v;
	}
	
	@Override
	public final void onClick(View v) {
		AccountBindFrame.submit(frame);
	}

}
