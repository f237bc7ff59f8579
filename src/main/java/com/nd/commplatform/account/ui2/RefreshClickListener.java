/*
 * Click handler that calls PasswordBindContent.submitBind again each time the view is clicked.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final PasswordBindContent owner;
	
	RefreshClickListener(PasswordBindContent owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.submitBind();
	}
}
