/*
 * Delivers an asynchronously loaded image to a FangleHolder row: when a bitmap arrives, the icon's
 * local path goes to the source's setExtraIfLoaded and the bitmap is shown in the icon view.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ImageIconCallback extends NdCallbackListener {
	final FangleHolder owner;
	
	ImageIconCallback(FangleHolder h) {
		owner = h;
	}
	@Override
	public final void onResult(int errCode, Object extra) {
		NdIcon icon = (NdIcon) extra;
		if (icon != null) {
			Bitmap bit = icon.getBitmap();
			if (bit != null) {
				owner.source.setExtraIfLoaded(icon.getLocalPath());
				owner.item.icon.setImageBitmap(bit);
			}
		}
	}
};
