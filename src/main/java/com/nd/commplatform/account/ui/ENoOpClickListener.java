/*
 * Click listener that holds a PhoneCodeFrame but ignores every click it receives.
 */
package com.nd.commplatform.account.ui;

import android.view.View;

final class ENoOpClickListener implements View.OnClickListener {
	
	final PhoneCodeFrame frame;
	
	ENoOpClickListener(PhoneCodeFrame target) {
		frame = target;
	}

	@Override
	public final void onClick(View v) {
	}

}
