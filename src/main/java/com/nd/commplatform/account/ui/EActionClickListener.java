package com.nd.commplatform.account.ui;

import android.view.View;

/**
 * Forwards every click to PhoneCodeFrame.submit for the held frame.
 */
final class EActionClickListener implements View.OnClickListener {
	
	final PhoneCodeFrame frame;
	
	EActionClickListener(PhoneCodeFrame target) {
		frame = target;
	}
	
	@Override
	public final void onClick(View v) {
		PhoneCodeFrame.submit(frame);
	}
}
