/*
 * Delivers an asynchronously loaded avatar to a rank row. A null result shows the default image;
 * otherwise the bitmap is shown and its local path is stored on the row's rank through setTime.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class AvatarIconCallback extends NdCallbackListener {
	final RankHolder owner;
	
	AvatarIconCallback(RankHolder t) {
		owner = t;
	}
	
	@Override
	public final void onResult(int errCode, Object extra) {
		NdIcon icon = (NdIcon) extra;
		if (icon == null) {
			owner.showDefaultImage();
		} else {
			Bitmap bm = icon.getBitmap();
			// A non-null icon without a bitmap leaves the row unchanged.
			if (bm != null) {
				if (owner.rank != null) {
					owner.rank.setTime(icon.getLocalPath());
				}
				owner.item.icon.setImageBitmap(bm);
			}
		}
	}
};
