/*
 * Copies the account picked from the recent-accounts dialog into the form, always clearing the
 * password, then closes the dialog; a missing list or an out-of-range index only closes it.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.EmailAutoComplete;

final class RecentPickDialogListener implements DialogInterface.OnClickListener {

 RecentPickDialogListener(PlatformAccountContent p) {
  owner = p;
 }
 
 @Override
 public final void onClick(DialogInterface dialog, int which) {
  
  if (CallbackRegistry.pendingList == null ||
    which >= CallbackRegistry.pendingList.size()) {
   dialog.cancel();
   return;
  }

  String newAccount 
   = ((String) CallbackRegistry.pendingList.get(which)).toString();
  
  owner.passwordInput.setText(null);
  // Autocomplete is detached while the text is set and reattached afterwards, with the cursor
  // placed at the end.
  EmailAutoComplete.unbind(owner.accountInput);
  owner.accountInput.setText(newAccount);
  owner.accountInput.setSelection(owner.accountInput.getText().length());
  EmailAutoComplete.bind(owner.accountInput);
  dialog.cancel();
 }

 final PlatformAccountContent owner;
}
