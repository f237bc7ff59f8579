/*
 * Delivers an asynchronously loaded image to a paying-friend row, storing the icon's local path on
 * the row's data with setAlias and showing the bitmap in the avatar view; a null icon or bitmap is
 * ignored.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class BannerIconCallback extends NdCallbackListener {
	final PayFriendHolder owner;

	BannerIconCallback(PayFriendHolder owner) {
		this.owner = owner;
	}
	@Override
	public final void onResult(int code, Object payload) {
		NdIcon icon = (NdIcon) payload;
		if (icon != null) {
			Bitmap bm = icon.getBitmap();
			if (bm != null) {
				owner.data.setAlias(icon.getLocalPath());
				owner.item.avatar.setImageBitmap(bm);
			}
		}
	}
}
