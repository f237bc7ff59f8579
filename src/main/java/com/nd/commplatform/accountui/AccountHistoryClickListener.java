/*
 * Click handler for a PlatformAccountContent. It opens the plain account picker when the shared
 * CallbackRegistry.pendingList is null or empty, and the account history dialog otherwise.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.support.CallbackRegistry;

final class AccountHistoryClickListener implements View.OnClickListener {
	final PlatformAccountContent owner;

	AccountHistoryClickListener(PlatformAccountContent innercontent) {
		this(innercontent, (byte) 0);
	}

	private AccountHistoryClickListener(PlatformAccountContent innercontent, byte byte0) {
		super();
		owner = innercontent;
	}

	@Override
	public final void onClick(View view) {
		if (CallbackRegistry.pendingList == null
				|| CallbackRegistry.pendingList.size() == 0)
			owner.showAccountPicker();
		else
			owner.showAccountHistory();
	}
}
