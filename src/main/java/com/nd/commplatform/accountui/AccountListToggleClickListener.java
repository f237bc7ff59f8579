/*
 * On click, chooses between the owner's two account views: with no saved accounts in
 * CallbackRegistry.pendingList, null or empty alike, it calls showAccountPicker, otherwise
 * showAccountHistory.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.support.CallbackRegistry;

final class AccountListToggleClickListener implements View.OnClickListener {

 AccountListToggleClickListener(AccountLoginContent parent) {
  owner = parent;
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

    final AccountLoginContent owner;
}
