/*
 * Click listener that holds an AccountBindFrame but ignores every click it receives.
 */
package com.nd.commplatform.account.ui;

import android.view.View;

final class FNoOpClickListener implements View.OnClickListener {
	
	final AccountBindFrame frame;
	
	FNoOpClickListener(AccountBindFrame target) {
		frame = target;
	}

	@Override
	public final void onClick(View v) {
	}

}
