/*
 * Fills the login form from an account chosen in a list dialog. The clicked index selects an entry
 * from the shared CallbackRegistry.pendingList.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.EmailAutoComplete;

final class AccountPickClickListener implements DialogInterface.OnClickListener {
    final AccountPickContent owner;

    AccountPickClickListener(AccountPickContent accountPickContent) {
        this.owner = accountPickContent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A missing list or an index past its end only closes the dialog, so a stale click cannot
        // throw IndexOutOfBoundsException.
        if (CallbackRegistry.pendingList == null || i >= CallbackRegistry.pendingList.size()) {
            dialogInterface.cancel();
            return;
        }
        String account = CallbackRegistry.pendingList.get(i).toString();
        // The old password is cleared so it does not stay paired with a different account.
        this.owner.passwordInput.setText(null);
        // Detach auto-completion while the chosen account is filled in
        EmailAutoComplete.unbind(this.owner.usernameInput);
        this.owner.usernameInput.setText(account);
        // Places the cursor after the last character, e.g. at 9 for a nine-character account.
        this.owner.usernameInput.setSelection(this.owner.usernameInput.getText().length());
        EmailAutoComplete.bind(this.owner.usernameInput);
        dialogInterface.cancel();
    }
}
