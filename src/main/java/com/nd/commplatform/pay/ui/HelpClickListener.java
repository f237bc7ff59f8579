/*
 * Click handler for the notice panel's link text; it pushes panel 1107 onto PanelManager with null
 * parameters.
 */
package com.nd.commplatform.pay.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

/* package */final class HelpClickListener implements View.OnClickListener {
    /* package */HelpClickListener(PayNoticeContent page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        PanelManager.pushPanel(1107, null);
    }

    final PayNoticeContent page;
}
