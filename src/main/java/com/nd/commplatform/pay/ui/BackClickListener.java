/*
 * Click handler for the notice panel's Back button: it resumes a pending buy when one exists, and
 * otherwise closes the current panel through PanelManager.
 */
package com.nd.commplatform.pay.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;

/* package */final class BackClickListener implements View.OnClickListener {
    /* package */BackClickListener(PayNoticeContent page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        if (PendingBuy.hasPendingBuy()) {
            PendingBuy.resumePendingBuy();
        } else {
            PanelManager.finishPanel();
        }
    }

    final PayNoticeContent page;
}
