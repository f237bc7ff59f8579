/*
 * Handles the login button of the third-party bind panel. It checks that the account and password
 * are filled in. It then registers a WelcomeListener as a global callback and starts
 * CommPlatformFacade.fetchGroups with the platform id and account.
 */
package com.nd.commplatform.accountui;

import android.text.TextUtils;
import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class LoginClickListener2 implements View.OnClickListener {
    final ThirdPartyBindContent owner;

    LoginClickListener2(ThirdPartyBindContent thirdPartyBindContent) {
        this.owner = thirdPartyBindContent;
    }

    @Override
    public final void onClick(View view) {
        String account = this.owner.accountInput.getText().toString();
        String password = this.owner.passwordInput.getText().toString();
        // Empty fields stop here with a toast. When both are empty, only the account tip is shown,
        // because the account is checked first.
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showToast(this.owner.getContext(), StringIds.nd3AccountLoginTipAccount);
        } else if (TextUtils.isEmpty(password)) {
            ToastHelper.showToast(this.owner.getContext(), StringIds.nd3PasswordNull);
        } else {
            WelcomeListener welcomeListener = new WelcomeListener(this, account);
            this.owner.addGlobalCallback(welcomeListener);
            CommPlatformFacade.getInstance();
            CommPlatformFacade.fetchGroups(this.owner.platform.getPlatformId(), account, this.owner.getContext(), welcomeListener);
        }
    }
}
