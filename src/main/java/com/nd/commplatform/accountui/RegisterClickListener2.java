/*
 * On click, sends the typed account and password through CommPlatformFacade.fetchByTwo. A
 * RegisterCallback2 holding the account name is registered under key 4, and the show count is
 * raised while the request runs.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class RegisterClickListener2 implements View.OnClickListener {

 RegisterClickListener2(PlatformAccountContent parent) {
  owner = parent;
 }
 
 @Override
 final public void onClick(View v) {
  
  String account = owner.accountInput.getText().toString();
  String password = owner.passwordInput.getText().toString();
  RegisterCallback2 cb = new RegisterCallback2(this, account);
  // No updateShowCount(false) before this, unlike the other listeners.
  owner.addCallback(4, cb);
  owner.updateShowCount(true);
  CommPlatformFacade.getInstance().fetchByTwo(
    account, password, owner.getContext(), cb);
 }

    final PlatformAccountContent owner;
}
