/*
 * On click, opens panel 1005, passing the owner's current platformList under the extra key "list"
 * in panel parameters built with 4001 and byte 0.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

final class AccountListClickListener implements View.OnClickListener {

 AccountListClickListener(AccountLoginContent parent) {
  owner = parent;
 }
 
 @Override
 public final void onClick(View v) {
  PanelParams params = new PanelParams(4001, (byte) 0);
  params.putExtra("list", owner.platformList);
  PanelManager.pushPanel(1005, params);
 }

    final AccountLoginContent owner;
}
