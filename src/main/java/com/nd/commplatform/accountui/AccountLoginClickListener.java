/*
 * Handles the login button on an account-pick panel. It reads the typed username and password,
 * wraps the username in a LoginResultListener and registers that listener in slot 1 on the owning
 * panel, between updateShowCount(false) and updateShowCount(true) calls. It then submits the
 * credentials under the platform id parsed as an integer.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class AccountLoginClickListener implements View.OnClickListener {
    final AccountPickContent owner;

    AccountLoginClickListener(AccountPickContent accountPickContent) {
        this(accountPickContent, (byte) 0);
    }

    private AccountLoginClickListener(AccountPickContent accountPickContent, byte b) {
        this.owner = accountPickContent;
    }

    @Override
    public final void onClick(View view) {
        String username = this.owner.usernameInput.getText().toString();
        String password = this.owner.passwordInput.getText().toString();
        LoginResultListener loginResultListener = new LoginResultListener(this, username);
        this.owner.updateShowCount(false);
        this.owner.replaceCallback(1, loginResultListener);
        this.owner.updateShowCount(true);
        CommPlatformFacade.getInstance();
        // Integer.parseInt throws NumberFormatException if the platform id is not a decimal
        // integer, and then no request is sent.
        CommPlatformFacade.submitRecord(Integer.parseInt(this.owner.platform.getPlatformId()), username, password, this.owner.getContext(), loginResultListener);
    }
}
