/*
 * Saves the profile. It reads the page's edit fields and picked values into a new NdUserInfo,
 * registers SaveProfileCallback with the page and sends the update through CommPlatformFacade.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class SaveProfileClickListener implements View.OnClickListener
{
	final UserProfilePage owner;
	
	SaveProfileClickListener(UserProfilePage owner)
	{
		this.owner = owner;
	}
	
	public void onClick(View v) 
	{
		{
			String realname = owner.realNameEdit.getText().toString();
			String userNickname = owner.nickNameEdit.getText().toString();
			
			NdSex userSex = owner.sex;
			String year = owner.birthYear;
			String month = owner.birthMonth;
			String day = owner.birthDay;
			
			String provinceCode = owner.provinceCode;
			String cityCode = owner.cityCode;
			
			// An empty nickname stops the save with a toast before any request is made. The other
			// fields may be empty or null.
			if (userNickname.length() == 0)
			{
				ToastHelper.showToast(owner.getContext(), StringIds.nd3MoreInfoErrorNicknameEmpty);
				return;
			}
			NdUserInfo userInfo = new NdUserInfo();
			userInfo.setNickName(userNickname);
			// The birth year, month and day go into the signature, birthday and hometown fields,
			// and the real name goes into address. SaveProfileCallback copies those same fields
			// back into the cache.
			userInfo.setSignature(year);
			userInfo.setBirthday(month);
			userInfo.setHometown(day);
			userInfo.setSex(userSex);
			userInfo.setProvinceCode(provinceCode);
			userInfo.setCityCode(cityCode);
			userInfo.setAddress(realname);
			
			SaveProfileCallback listener = new SaveProfileCallback(this, userInfo);
			owner.updateShowCount(false);
			// The callback is registered under key 4 between the two updateShowCount calls, before
			// the request is sent.
			owner.addCallback(4, listener);
			owner.updateShowCount(true);
			
			CommPlatformFacade.getInstance().updateUserInfo(userInfo, owner.getContext(), listener);
		}
		
		
	}
}
