/*
 * Opens panel 1006 with null parameters whenever the view it is attached to is clicked.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class LoginRefreshClickListener implements View.OnClickListener {

 LoginRefreshClickListener(AccountLoginContent parent) {
  owner = parent;
 }

    @Override
    public final void onClick(View v) {

        PanelManager.pushPanel(1006, null);
    }

    final AccountLoginContent owner;
}
