/*
 * Handles the result of adding a third-party account from ThirdPartyBindPage2. On success the
 * given account type is appended to the owner's bindedAccounts and the panel is left through
 * pushParams(null). On failure the error code is toasted and the page stays open.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.support.ToastHelper;

final class ThirdAccountAddCallback2 extends NdCallbackListener
{
	final ThirdPartyBindPage2 owner;
	private final NdThirdAccountTypeInfo info;

	ThirdAccountAddCallback2(ThirdPartyBindPage2 owner, 
			NdThirdAccountTypeInfo info)
	{
		this.owner = owner;
		this.info = info;
	}

	@Override
	public final void onResult(int code, Object nothing)
	{
		owner.updateShowCount(false);
		if (code == 0) {
			owner.bindedAccounts.add(info);
			PanelManager.pushParams(null);
		} else {
			ToastHelper.showErrorCode(owner.getContext(), code);
		}
	}
}
