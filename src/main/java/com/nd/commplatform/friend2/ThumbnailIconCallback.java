/*
 * Completes a user thumbnail load for a BaseUserHolder row, passing the icon's local path to the
 * source's setExtraIfLoaded and showing the bitmap when there is one.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ThumbnailIconCallback extends NdCallbackListener {
	final BaseUserHolder owner;

	ThumbnailIconCallback(BaseUserHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int errCode, Object extra) {
		NdIcon icon = (NdIcon) extra;
		if (icon != null) {
			Bitmap bit = icon.getBitmap();
			if (bit != null) {
				owner.source.setExtraIfLoaded(icon.getLocalPath());
			    owner.item.icon.setImageBitmap(bit);
			} else if(icon.getLocalPath() != null) {
				// Without a bitmap, the local path is still recorded as long as it is not null.
				owner.source.setExtraIfLoaded(icon.getLocalPath());
			}
		}
	}
};
