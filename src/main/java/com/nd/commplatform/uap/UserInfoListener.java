/*
 * On a zero code with non-null user info, stores the info in the holder, routes user-view clicks
 * to the holder, shows the info and then loads the portrait. Any other result only logs a debug
 * message and leaves the holder untouched.
 */
package com.nd.commplatform.uap;

import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoListener extends NdCallbackListener
{
	final ActivityUserBinder holder;
	
	UserInfoListener(ActivityUserBinder holder)
	{
		this.holder = holder;		
	}
	
	@Override
	public final void onResult(int code, Object data)
	{
		NdUserInfo info = (NdUserInfo)data;
		if (info != null && code == 0)
		{
			holder.userInfo = info;
			holder.userView.setOnClickListener(holder);
			holder.showUserInfo();
			holder.loadPortrait();			
		}
		else
		{
			Log.d("NdActivityUserViewHolder", "get user info fail.");
		}			
	}	
}
