/*
 * Delivers an asynchronously loaded avatar to a leaderboard row: when a bitmap arrives, the icon's
 * local path goes to the source's setExtraIfLoaded and the bitmap is shown in the avatar view.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ItemIconCallback extends NdCallbackListener {
	final LeaderboardHolder owner;
	
	ItemIconCallback(LeaderboardHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int errCode, Object extra) {
		NdIcon icon = (NdIcon) extra;
		if (icon != null) {
			Bitmap bit = icon.getBitmap();
			if (bit != null) {
				owner.source.setExtraIfLoaded(icon.getLocalPath());
			    owner.item.avatar.setImageBitmap(bit);
			}
		}
	}
};
