/*
 * Opens the sign-in panel for a third-party platform. The clicked view's tag must be an
 * NdThirdPartyPlatform, which is passed on as the extra "platform". Auth type 1 selects panel
 * 1008, and any other value selects panel 1012.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class PlatformClickListener implements View.OnClickListener {

 PlatformClickListener(AccountLoginContent parent) {
  owner = parent;
 }
 
 @Override
 public final void onClick(View v) {
  PanelParams params = new PanelParams(4002, (byte) 0);
  params.putExtra("platform", v.getTag());
  if (((NdThirdPartyPlatform) v.getTag()).getAuthType() 
    == 1) {
   PanelManager.pushPanel(1008, params);
  } else
   PanelManager.pushPanel(1012, params);
 }

    final AccountLoginContent owner;
}
