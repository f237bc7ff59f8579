/*
 * Sends a click to the static AccountPickContent.handleForward and passes it the owning panel.
 */
package com.nd.commplatform.accountui;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final AccountPickContent owner;

    ForwardClickListener(AccountPickContent accountPickContent) {
        this.owner = accountPickContent;
    }

    @Override
    public final void onClick(View view) {
        AccountPickContent.handleForward(this.owner);
    }
}
