/*
 * Puts the clicked entry of the Vector given at construction into the owner's account box,
 * clearing the password box first, and closes the dialog; which must be a valid index into that
 * Vector.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

import java.util.Vector;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {

 ChoiceDialogListener(PlatformAccountContent parent, Vector items) {
  owner = parent;
  this.items = items;
 }
 
 @Override
 final public void onClick(DialogInterface dialog, int which) {
        
  String account = ((String) items.get(which)).toString();
        owner.passwordInput.setText(null);
        owner.accountInput.setText(account);
        dialog.cancel();
    }

    private final Vector items;
    final PlatformAccountContent owner;
}
