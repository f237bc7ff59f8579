/*
 * User row for an achievement. The placeholder is the default app icon, grayed when the bound
 * achievement is not unlocked, and images come from an achievement sync rather than a portrait
 * sync. setImageVisible only ever clears the arrow.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.support.GrayscaleUtil;
import com.nd.commplatform.widget.NdUserListItem;

public class UserAchieveHolder extends BaseUserHolder {

	public UserAchieveHolder(NdUserListItem item, ItemSource source) {
		super(item, source);
	}
	
	@Override
	protected final void showPlaceholder() {
		// The bound data is cast straight to NdAppAchieveInfo, so this holder's source must hold
		// that type or null; null gives the coloured icon.
		NdAppAchieveInfo appAchieveInfo = (NdAppAchieveInfo) getBoundData();
		// achievements that are not unlocked get a grayscale icon
		boolean gray = (appAchieveInfo != null && !appAchieveInfo.isUnlocked());
		if (gray) {
			// The default icon is decoded as a bitmap so it can be converted to grayscale.
			Bitmap bs = BitmapFactory.decodeResource(item.getContext().getResources(), DrawableIds.nd3AppIconDefault); 
			item.icon.setImageBitmap(GrayscaleUtil.toGrayscale(bs));
		} else {
			item.icon.setImageResource(DrawableIds.nd3AppIconDefault);
		}
		
	}
	
	@Override
	protected final void loadImage(String url, String extra) {
		// The placeholder is set first; with no URL nothing is requested, and a null key is sent
		// as an empty string.
		showPlaceholder();
		if (url == null) {
			return;
		}
		if (extra == null) {
			extra = "";
		}
		// Kept in the base class field so the base cancelLoad can cancel it.
		loadCallback = new AchievementIconCallback(this);
		CommPlatformFacade.getInstance().syncAchievement(url, extra, item.getContext(),
				loadCallback); 
	}
	
	@Override
	protected final void setImageVisible(boolean visible) {
		// A true flag leaves the arrow as it was.
		if (!visible) {
			item.arrow.setImageDrawable(null);
		} 
	}	
}
