/*
 * On click creates a BindResultListener for the page, adds it to the page's global callbacks and
 * starts CommPlatformFacade.fetchMessages with it.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class ReLoginClickListener implements View.OnClickListener {
	final AccountPickContent page;

	ReLoginClickListener(AccountPickContent page) {
		this(page, (byte) 0);
	}

	private ReLoginClickListener(AccountPickContent page, byte b) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		BindResultListener bindResultListener = new BindResultListener(page);
		// Registered before the fetch so the listener is in place when the result comes back.
		page.addGlobalCallback(bindResultListener);
		page.updateShowCount(false);
		CommPlatformFacade.getInstance().fetchMessages(page.getContext(), bindResultListener);
		page.updateShowCount(true);
	}
}
