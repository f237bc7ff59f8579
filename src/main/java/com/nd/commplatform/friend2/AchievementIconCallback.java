/*
 * Receives the result of an asynchronous icon load for an achievement row. It records the icon's
 * local path on the row's source and shows the bitmap, grayed out while the bound achievement is
 * still locked.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.support.GrayscaleUtil;

/**
 * @brief Async achievement icon callback.
 */
final class AchievementIconCallback extends NdCallbackListener {
	final UserAchieveHolder owner;
	
	AchievementIconCallback(UserAchieveHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int errCode, Object extra) {
		NdIcon icon = (NdIcon) extra;
		if (icon != null) {
			Bitmap bm = icon.getBitmap();
			if (bm != null) {
				owner.source.setExtraIfLoaded(icon.getLocalPath());
				NdAppAchieveInfo achievement = (NdAppAchieveInfo) owner.getBoundData();
				// A null bound achievement falls to the else branch, so the icon is shown in color
				// unless the data marks it as locked.
				if (achievement != null && !achievement.isUnlocked()) {
					owner.item.icon.setImageBitmap(GrayscaleUtil
									.toGrayscale(bm));
				} else {
					owner.item.icon.setImageBitmap(bm);
				}
			}
		}
	}
}
