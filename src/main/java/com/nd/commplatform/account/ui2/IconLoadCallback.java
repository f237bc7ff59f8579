/*
 * Receives the loaded avatar icon. It calls updateShowCount(false) first, so that runs even when
 * no bitmap arrives. With a bitmap, it shows the image in place of the hint, clears the frame
 * background and reveals the remove hint.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconLoadCallback extends NdCallbackListener 
{
	final UserProfilePage owner;
	
	IconLoadCallback(UserProfilePage owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onResult(int code, Object arg) 
	{
		NdIcon icon = (NdIcon) arg;
		owner.updateShowCount(false);
		if (icon != null && icon.getBitmap() != null)
		{
			owner.avatarView.setImageBitmap(icon.getBitmap());
			owner.avatarContainer.setBackgroundDrawable(null);
			
			owner.avatarHint.setVisibility(View.GONE);
			owner.avatarView.setVisibility(View.VISIBLE);
			owner.avatarRemoveHint.setVisibility(View.VISIBLE);
		}
	}
}
