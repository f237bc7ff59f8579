/*
 * Handles the reply to a profile update and reaches the page through the click listener's owner.
 * updateShowCount(false) runs first. On code 0 it shows a success toast and copies the edited
 * fields into the cached account's user info. Any other code shows an error toast.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.ToastHelper;

final class SaveProfileCallback extends NdCallbackListener
{
	final SaveProfileClickListener owner;
	
	private final NdUserInfo editedInfo;
	
	SaveProfileCallback(SaveProfileClickListener owner, NdUserInfo editedInfo)
	{
		super();
		this.owner = owner;
		this.editedInfo = editedInfo;
	}
	
	@Override
	public void onResult(int code, Object arg1) 
	{
		owner.owner.updateShowCount(false);
		if (code == 0)
		{
			ToastHelper.showToast(owner.owner.getContext(), StringIds.nd3SubmitSuccess);
			
			NdUserInfo userInfo = AccountHolder.getInstance().getUserInfo();
			if (userInfo != null)
			{
				// Only non-null fields are copied, so a field left null keeps its cached value. An
				// empty string still overwrites it.
				if (editedInfo.getNickName() != null)
				{
					userInfo.setNickName(editedInfo.getNickName());
				}
				if (editedInfo.getSignature() != null)
				{
					userInfo.setSignature(editedInfo.getSignature());
				}
				if (editedInfo.getBirthday() != null)
				{
					userInfo.setBirthday(editedInfo.getBirthday());
				}
				if (editedInfo.getHometown() != null)
				{
					userInfo.setHometown(editedInfo.getHometown());
				}
				if (editedInfo.getSex() != null)
				{
					userInfo.setSex(editedInfo.getSex());
				}
				if (editedInfo.getProvinceCode() != null)
				{
					userInfo.setProvinceCode(editedInfo.getProvinceCode());
				}
				if (editedInfo.getCityCode() != null)
				{
					userInfo.setCityCode(editedInfo.getCityCode());
				}
				if (editedInfo.getAddress() != null)
				{
					userInfo.setAddress(editedInfo.getAddress());
				}
				
				// Null params are pushed only when cached user info exists. Without it, the toast
				// still shows but no params are pushed.
				PanelManager.pushParams((PanelParams) null);
			}
		}
		else
		{
			ToastHelper.showErrorCode(owner.owner.getContext(), code);
		}
	}
}
