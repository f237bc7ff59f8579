package com.nd.commplatform.accountui;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.res.StringIds;

/**
 * Checks the account and password fields, then starts either auto-login or a full login.
 */
final class LoginClickListener implements View.OnClickListener {

 LoginClickListener(AccountLoginContent parent) {
  owner = parent;
 }
 
    @Override
    public final void onClick(View v) {
     
        // a login request is already running
        if (owner.findCallback(4) != null) {
            return;
        }
        
        final LoginCallback2 cb = new LoginCallback2(this);
        
        String account = owner.accountInput.getText().toString();
        String password = owner.passwordInput.getText().toString();
        boolean shouldClose = owner.rememberCheckBox.isChecked();

        boolean valid;
        // The account is checked before the password, so only one message is shown, the one for
        // the first empty field.
        if (account != null && account.length() != 0) {
            if (password != null && password.length() != 0) {
                valid = true;
            } else {
                Toast.makeText(owner.getContext(), StringIds.nd3PasswordNull, Toast.LENGTH_LONG).show();
                valid = false;
            }
        } else {
            Toast.makeText(owner.getContext(), StringIds.nd3AccountLoginTipAccount, Toast.LENGTH_LONG).show();
            valid = false;
        }
        if (valid) {
            
            owner.updateShowCount(false);
            owner.addCallback(4, cb);
            owner.updateShowCount(true);

            // Auto-login is used only when both the account and the password match the saved
            // config exactly; any change, or auto-login being off (then autoLogin sends nothing
            // and returns false), sends a new config instead.
            if (!(null != owner.loginConfig && null != password 
              && null != owner.loginConfig.getPassword()
              && password.equals(owner.loginConfig.getPassword())
              && null != owner.loginConfig.getAccount() 
              && owner.loginConfig.getAccount().equals(account)
              && CommPlatformFacade.getInstance().autoLogin(
                     account, owner.getContext(), cb))) {
                NdLoginConfig config = new NdLoginConfig();
                // A new login saves the password and turns on auto-login as the remember box says.
                config.setRememberPassword(shouldClose);
                config.setAutoLogin(shouldClose);
                config.setPassword(password);
                config.setAccount(account);
                CommPlatformFacade.getInstance()
                        .loginWithConfig(config, owner.getContext(), cb);
            }
            // The platform button stays disabled until the login fails.
            owner.platformButton.setEnabled(false);
        }
    }
    
    final AccountLoginContent owner;
}
