/*
 * Frame click action for the friend list; it asks the page's PagedListHelper to submit the current
 * selection.
 */
package com.nd.commplatform.pay.ui;

import android.view.View;

/* package */final class RefreshClickListener implements View.OnClickListener {
    /* package */RefreshClickListener(PayFriendListContent page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.pageLoader.submitSelection();
    }

    final PayFriendListContent page;
}
