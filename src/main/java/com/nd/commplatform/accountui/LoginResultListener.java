package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ThirdPartyPlatformStore;
import com.nd.commplatform.support.ToastHelper;

/**
 * Result of the platform login; the path taken depends on whether the account is bound already.
 */
final class LoginResultListener extends NdCallbackListener {
    final AccountLoginClickListener owner;
    private final String username;

    LoginResultListener(AccountLoginClickListener accountLoginClickListener, String username) {
        this.owner = accountLoginClickListener;
        this.username = username;
    }

    @Override
    public final void onResult(int i, Object result) {
        this.owner.owner.updateShowCount(false);
        if (i == 0) {
            // A platform account not yet bound to a platform one goes to the bind choice: the
            // current panel is popped and replaced with panel 1001.
            if (!AppConfig.hasBind91) {
                PanelManager.popPanel();
                PanelManager.replacePanel(1001, null);
                return;
            }
            // The platform id must parse as an int, or this throws NumberFormatException.
            NdThirdAccountTypeInfo ndThirdAccountTypeInfo = new NdThirdAccountTypeInfo(Integer.parseInt(this.owner.owner.platform.getPlatformId()), this.username);
            AccountHolder.getInstance().setAccountInfo(ndThirdAccountTypeInfo);
            new ThirdPartyPlatformStore(this.owner.owner.getContext()).recordUsage(this.owner.owner.getContext(), this.owner.owner.platform.getPlatformId());
            // Success is reported before the next panel opens.
            CallbackRegistry.putRequest(1, i);
            PanelParams panelParams = new PanelParams(10001, (byte) 0);
            // The fromLogin flag tells panel 4001 that it was opened from a login.
            panelParams.putExtra("fromLogin", true);
            PanelManager.pushPanel(4001, panelParams);
            return;
        }
        ToastHelper.showErrorCode(this.owner.owner.getContext(), i);
    }
}
