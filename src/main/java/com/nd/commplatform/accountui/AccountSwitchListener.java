/*
 * Receives the result of switching to a third-party platform account on an account-pick panel, and
 * first calls updateShowCount(false) on the owning panel. On code 0 it records the platform's use
 * and stores account info made from the parsed platform id and an empty name. It then posts the
 * code under request 1 and closes the panel.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ThirdPartyPlatformStore;
import com.nd.commplatform.support.ToastHelper;

final class AccountSwitchListener extends NdCallbackListener {
    final AccountPickContent owner;
    private final String username;

    AccountSwitchListener(AccountPickContent accountPickContent, String username) {
        this.owner = accountPickContent;
        this.username = username;
    }

    @Override
    public final void onResult(int i, Object result) {
        this.owner.updateShowCount(false);
        if (i == 0) {
            // platform is dereferenced here without a null check; only the -19043 branch
            // checks it.
            new ThirdPartyPlatformStore(this.owner.getContext()).recordUsage(this.owner.getContext(), this.owner.platform.getPlatformId());
            AccountHolder.getInstance().setAccountInfo(new NdThirdAccountTypeInfo(Integer.parseInt(this.owner.platform.getPlatformId()), ""));
            CallbackRegistry.putRequest(1, i);
            PanelManager.finishPanel();
        } else if (-19043 == i) {
            if (this.owner.platform != null) {
                ToastHelper.showToast(this.owner.getContext(), this.owner.getContext().getString(StringIds.nd3AccountOtherLoginOtherFormat, new Object[]{this.username, this.owner.platform.getPlatformName()}));
            } else {
                ToastHelper.showErrorCode(this.owner.getContext(), i);
            }
        } else {
            // Every other nonzero code only shows the generic error toast, and the panel stays
            // open.
            ToastHelper.showErrorCode(this.owner.getContext(), i);
        }
    }
}
