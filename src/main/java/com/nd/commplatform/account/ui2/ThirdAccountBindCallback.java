/*
 * Handles the result of binding the current third-party platform on ThirdPartyBindPage2, and
 * always leaves the page through pushParams(null) afterwards. A result of 1 enables the matching
 * entry in bindedAccounts. Any other result, or a non-zero code, shows a message instead.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class ThirdAccountBindCallback extends NdCallbackListener
{
	final ThirdPartyBindPage2 owner;

	ThirdAccountBindCallback(ThirdPartyBindPage2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object result)
	{
		// The value is read only when code is 0; it is cast to Integer, and 1 is the value that
		// enables an entry.
		Integer iBinded = (Integer) result;
		owner.updateShowCount(false);

		if (code == 0) {
			if (iBinded.intValue() == 1) {
				for (int i = 0; i < owner.bindedAccounts.size(); i++) {
					// Entries are matched by comparing the type number as text with the platform
					// id, so type 3 matches id "3". Only the first match is enabled, and nothing
					// is added when no entry matches.
					if (String.valueOf(
									((NdThirdAccountTypeInfo) owner.bindedAccounts.get(i)).getType())
							.equals(owner.platform.getPlatformId())) {
						((NdThirdAccountTypeInfo) owner.bindedAccounts.get(i)).setEnabled(true);
						break;
					}
				}
				PanelManager.pushParams(null);
			} else {
				ToastHelper.showToast(owner.getContext(), StringIds.nd3MoreBindOtherPlatformFail);
				PanelManager.pushParams(null);
			}
		} else {
			ToastHelper.showErrorCode(owner.getContext(), code);
			PanelManager.pushParams(null);
		}
	}
}
