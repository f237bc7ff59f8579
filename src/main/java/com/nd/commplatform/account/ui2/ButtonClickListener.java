/*
 * Routes clicks on a PrivacyOptionsPage's two option views by identity: firstOption pushes panel
 * 1112 and secondOption pushes panel 1107, each with null params, and any other view is ignored.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class ButtonClickListener implements View.OnClickListener {
    final PrivacyOptionsPage owner;

    ButtonClickListener(PrivacyOptionsPage page) {
        this(page, (byte) 0);
    }

    private ButtonClickListener(PrivacyOptionsPage page, byte b) {
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.owner.firstOption) {
            PanelManager.pushPanel(1112, null);
        } else if (view == this.owner.secondOption) {
            PanelManager.pushPanel(1107, null);
        }
    }
}
