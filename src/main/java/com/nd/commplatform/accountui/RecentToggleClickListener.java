/*
 * On click, opens the owner's account picker when CallbackRegistry.pendingList is null or empty,
 * and the account history otherwise.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.support.CallbackRegistry;

final class RecentToggleClickListener implements View.OnClickListener {

 RecentToggleClickListener(PlatformAccountContent p) {
  owner = p;
 }

    @Override
    public final void onClick(View v) {

  if (CallbackRegistry.pendingList == null 
    || CallbackRegistry.pendingList.size() == 0) {
   owner.showAccountPicker();
  } else {
   owner.showAccountHistory();
  }
 }

    final PlatformAccountContent owner;
}
