/*
 * Handles the unbind answer. On code 0 it removes the bound platform entry whose type matches the
 * returned type string and redraws the platform views; otherwise it shows the error code.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.support.ToastHelper;

import java.util.List;

final class ThirdAccountUnbindCallback extends NdCallbackListener {
	
	final ThirdPartyBindContent owner;
	
	ThirdAccountUnbindCallback(ThirdPartyBindContent owner) {
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onResult(int code, Object content) {
		String accountType = (String) content;
		owner.updateShowCount(false);
		if (code == 0) {
			// The returned content must be a numeric string, because Integer.valueOf parses it for
			// the comparison.
			for (NdThirdAccountTypeInfo accountInfo : (List<NdThirdAccountTypeInfo>) owner.bindedPlatforms) {
				if (accountInfo.getType() == Integer.valueOf(accountType)) {
					// Only the first match is removed, and the loop breaks at once, so iteration
					// never continues over the list just changed.
					owner.bindedPlatforms.remove(accountInfo);
					break;
				}
			}
			owner.refreshPlatformViews(owner.platforms);
		} else {
			ToastHelper.showErrorCode(owner.getContext(), code);
		}
	}
}
