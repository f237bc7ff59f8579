/*
 * Click listener whose onClick does nothing; LoginPhoneFrame attaches it to the view it stores as
 * submitButton.
 */
package com.nd.commplatform.account.ui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	final LoginPhoneFrame owner;
	
	EmptyClickListener(LoginPhoneFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		//do nothing
	}
}
