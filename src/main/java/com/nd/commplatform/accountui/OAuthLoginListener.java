/*
 * Handles the result of exchanging an OAuth token for a platform login on the third-party web
 * panel. On code 0 it checks the facade's login name. With no name, it registers a
 * ThirdPartyAccountCallback and starts a fetchMessages request. With a name, it posts 0 under
 * request 1, records the platform type's use, stores the account info and closes the panel. Any
 * other code pops panel params and shows the error.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ThirdPartyPlatformStore;
import com.nd.commplatform.support.ToastHelper;

final class OAuthLoginListener extends NdCallbackListener {
    final OAuthWebViewClient owner;

    OAuthLoginListener(OAuthWebViewClient oAuthWebViewClient) {
        this.owner = oAuthWebViewClient;
    }

    @Override
    public final void onResult(int i, Object result) {
        NdThirdAccountTypeInfo ndThirdAccountTypeInfo = (NdThirdAccountTypeInfo) result;
        this.owner.owner.updateShowCount(false);
        if (i == 0) {
            CommPlatformFacade.getInstance();
            String loginName = CommPlatformFacade.getLoginName();
            // Null and empty names take the same path; e.g. an empty name leads to the
            // fetchMessages request instead of finishing.
            if (loginName == null || loginName.length() <= 0) {
                ThirdPartyWebContent thirdPartyWebContent = this.owner.owner;
                ThirdPartyAccountCallback thirdPartyAccountCallback = new ThirdPartyAccountCallback(thirdPartyWebContent);
                thirdPartyWebContent.addGlobalCallback(thirdPartyAccountCallback);
                // updateShowCount is called with false and then true around the request, the same
                // order used where the OAuth request itself is started.
                thirdPartyWebContent.updateShowCount(false);
                CommPlatformFacade.getInstance();
                CommPlatformFacade.fetchMessages(thirdPartyWebContent.getContext(), thirdPartyAccountCallback);
                thirdPartyWebContent.updateShowCount(true);
            } else {
                CallbackRegistry.putRequest(1, 0);
                new ThirdPartyPlatformStore(this.owner.owner.getContext()).recordUsage(this.owner.owner.getContext(), String.valueOf(ndThirdAccountTypeInfo.getType()));
                AccountHolder.getInstance().setAccountInfo(ndThirdAccountTypeInfo);
                PanelManager.finishPanel();
            }
        } else {
            PanelManager.pushParams((PanelParams) null);
            ToastHelper.showErrorCode(this.owner.owner.getContext(), i);
        }
    }
}
