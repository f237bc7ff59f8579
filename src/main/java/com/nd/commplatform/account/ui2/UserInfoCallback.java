/*
 * Handles the user-info reply. updateShowCount(false) always runs. Code 0 fills the profile page
 * through applyUserInfo, and any other code shows an error toast.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.support.ToastHelper;

final class UserInfoCallback extends NdCallbackListener 
{
	final UserProfilePage owner;
	
	UserInfoCallback(UserProfilePage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onResult(int code, Object arg) 
	{
		NdUserInfo userInfo = (NdUserInfo)arg;
		
		owner.updateShowCount(false);
		if (code == 0) 
		{
			UserProfilePage.applyUserInfo(owner, userInfo);
		} 
		else 
		{
			ToastHelper.showErrorCode(owner.getContext(), code);
		}
	}
}
