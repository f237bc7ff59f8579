/*
 * Click listener that passes the register page to RegisterPage.submit on any click.
 */
package com.nd.commplatform.accountui;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final RegisterPage page;

	RefreshClickListener(RegisterPage page) {
        this(page, (byte) 0);
    }

    private RefreshClickListener(RegisterPage page, byte b) {
        this.page = page;
    }

	@Override
	public final void onClick(View view) {
		RegisterPage.submit(page);
	}
}
