/*
 * Fills the login form with the account picked from a dialog of CallbackRegistry.pendingList
 * entries, then closes the dialog.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.EmailAutoComplete;

final class AccountPickDialogListener implements DialogInterface.OnClickListener {

 AccountPickDialogListener(AccountLoginContent parent) {
  owner = parent;
 }
 
 @Override
 public final void onClick(DialogInterface dialog, int which) {
  
  // A missing list or an index past its end only closes the dialog.
  if (CallbackRegistry.pendingList == null ||
    which >= CallbackRegistry.pendingList.size()) {
   dialog.cancel();
   return;
  }
  
  String oldAccount = owner.accountInput.getText().toString();
  String newAccount = ((String) 
    CallbackRegistry.pendingList.get(which)).toString();
  
  // The password box changes only when a saved config exists and the picked account differs from
  // the typed one, so picking the same account keeps the password.
  if (null != owner.loginConfig && 
    (null == oldAccount || null == newAccount
    || !newAccount.equals(oldAccount))) {
   
   String account = owner.loginConfig.getAccount();
   String password = owner.loginConfig.getPassword();
   boolean autoLogin = owner.loginConfig.isAutoLogin();
   if (null != account && account.equals(newAccount)
     && autoLogin && null != password) {
    owner.passwordInput.setText(password);
   } else {
    owner.passwordInput.setText(null);
   }
   
  }
  // Autocomplete is unbound while the text is set by code and bound again afterwards, with the
  // cursor moved to the end.
  EmailAutoComplete.unbind(owner.accountInput);
  owner.accountInput.setText(newAccount);
  owner.accountInput.setSelection(owner.accountInput.getText().length());
  EmailAutoComplete.bind(owner.accountInput);
  dialog.cancel();
 }

    final AccountLoginContent owner;
}
