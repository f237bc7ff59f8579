/*
 * Click handler for the notice panel's exit text; it closes the current panel whether or not a
 * pending buy exists.
 */
package com.nd.commplatform.pay.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

/* package */final class CloseClickListener implements View.OnClickListener {
    /* package */CloseClickListener(PayNoticeContent page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        PanelManager.finishPanel();
    }

    final PayNoticeContent page;
}
