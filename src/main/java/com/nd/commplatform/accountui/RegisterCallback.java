/*
 * Handles the result of the registration request sent by RegisterClickListener. Success clears
 * LoginPage.lastAccount, stores third-party account info built from the page's platform id and the
 * lowercased account name, records use of the platform, posts requests 1 and 3 and closes the
 * panel. Status -19043 shows a message naming the typed account and platform when a platform is
 * set; other failures show the generic error toast.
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

final class RegisterCallback extends NdCallbackListener {
	final RegisterClickListener listener;
	private final String accountName;

	RegisterCallback(RegisterClickListener listener, String name) {
        this.listener = listener;
        this.accountName = name;
    }

	@Override
	public final void onResult(int status, Object data) {

		// Runs first, so the show count is cleared on every outcome.
		listener.page.updateShowCount(false);
        if (status == 0) {
            LoginPage.lastAccount = null;
            // The platform id must parse as a decimal int, for example "12" gives 12, and the
            // success path reads page.platform directly, so the page needs a platform set here.
            int typeId = Integer.parseInt(listener.page.platform.getPlatformId());
            NdThirdAccountTypeInfo thirdAccount = new NdThirdAccountTypeInfo(typeId, accountName);
            AccountHolder.getInstance().setAccountInfo(thirdAccount);
            ThirdPartyPlatformStore storage = new ThirdPartyPlatformStore(listener.page.getContext());
            storage.recordUsage(listener.page.getContext(), listener.page.platform.getPlatformId());
            CallbackRegistry.putRequest(1, status);
            CallbackRegistry.putRequest(3, status);
            PanelManager.finishPanel();
        } else if (-19043 == status) {
            if (listener.page.platform != null) {
                // The message uses the field's text as typed, not the lowercased name stored in
                // accountName.
                String accountBoundString = listener.page.getContext().getString(StringIds.nd3AccountBindRegisterAlreadyBind,
                        listener.page.accountInput.getText().toString(),
                        listener.page.platform.getPlatformName());
                ToastHelper.showToast(listener.page.getContext(), accountBoundString);
            } else {
                ToastHelper.showErrorCode(listener.page.getContext(), status);
            }
        	
        } else {
            ToastHelper.showErrorCode(listener.page.getContext(), status);
        }
    
	}
}
