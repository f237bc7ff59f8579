package com.nd.commplatform.uap;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

/**
 * Receives the avatar icon for a user binder.
 */
final class UserIconListener extends NdCallbackListener
{
	final ActivityUserBinder holder;
	
	UserIconListener(ActivityUserBinder holder)
	{
		this.holder = holder;
	}
	
	/**
	 * This expects holder.userInfo to be set already, which the user info listener does before
	 * calling loadPortrait.
	 */
	@Override
	public final void onResult(int code, Object data)
	{
		NdIcon icon = (NdIcon)data;
		if (icon != null)
		{
			Bitmap bmp = icon.getBitmap();
			if (bmp != null)
			{
				// The icon's local path is written to both the user info and the record, so either
				// one can supply it later.
				holder.userInfo.setCompany(icon.getLocalPath());
				holder.item.setCode(icon.getLocalPath());
				holder.userView.avatarView.setImageBitmap(bmp);
			}
		}			
	}	
}
