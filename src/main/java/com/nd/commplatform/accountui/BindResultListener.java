/*
 * Completes a bind request for the account-pick panel. On code 0 it records the bound account
 * type's use and stores the returned NdThirdAccountTypeInfo as the current account. Whatever the
 * code, it then posts it under requests 1 and 3 and closes the panel, so a failure also ends the
 * flow.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ThirdPartyPlatformStore;

final class BindResultListener extends NdCallbackListener {
    final AccountPickContent owner;

    BindResultListener(AccountPickContent accountPickContent) {
        this.owner = accountPickContent;
    }

    @Override
    public final void onResult(int i, Object result) {
        NdThirdAccountTypeInfo ndThirdAccountTypeInfo = (NdThirdAccountTypeInfo) result;
        this.owner.updateShowCount(false);
        if (i == 0) {
            new ThirdPartyPlatformStore(this.owner.getContext()).recordUsage(this.owner.getContext(), String.valueOf(ndThirdAccountTypeInfo.getType()));
            AccountHolder.getInstance().setAccountInfo(ndThirdAccountTypeInfo);
        }
        CallbackRegistry.putRequest(1, i);
        CallbackRegistry.putRequest(3, i);
        PanelManager.finishPanel();
    }
}
