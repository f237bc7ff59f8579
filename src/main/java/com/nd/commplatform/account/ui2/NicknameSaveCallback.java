/*
 * Handles the reply to a nickname save. updateShowCount(false) runs first. On code 0 it pushes
 * null panel params, shows the success toast and writes the returned string into the cached
 * account's company field. Any other code shows an error toast.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.ToastHelper;

final class NicknameSaveCallback extends NdCallbackListener 
{
	final UserProfilePage owner;
	
	NicknameSaveCallback(UserProfilePage owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onResult(int code, Object arg)
	{
		String nickname = (String)arg;
		owner.updateShowCount(false);
		if(code == 0)
		{
			PanelManager.pushParams(null);
			ToastHelper.showToast(owner.getContext(), StringIds.nd3SubmitSuccess);
			
			// From here on this local owner shadows the page field, so owner in this block means
			// the cached user info, not the page.
			NdUserInfo owner = AccountHolder.getInstance().getUserInfo();
			if (owner != null) 
			{
				owner.setCompany(nickname);
			}
		}
		else
		{
			ToastHelper.showErrorCode(owner.getContext(), code);
		}
	}
}
