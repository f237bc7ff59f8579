/*
 * Completes an app icon load for an AppListHolder row: when a bitmap arrives, the icon's local
 * path is stored as the app icon of the row's app info, if there is one, and the bitmap is shown
 * in the icon view.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

/**
 * @brief Async app icon callback.
 */
final class ProfileIconCallback extends NdCallbackListener {
	final AppListHolder owner;
	
	ProfileIconCallback(AppListHolder owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(int errCode, Object extra) {
		NdIcon icon = (NdIcon) extra;
		if (icon != null) {
			Bitmap bm = icon.getBitmap();
			if (bm != null) {
				if (owner.appInfo != null) {
					owner.appInfo.getAppInfo().setAppIcon(icon.getLocalPath());
				}
			    owner.item.icon.setImageBitmap(bm);
			}
		}		
	}
}
