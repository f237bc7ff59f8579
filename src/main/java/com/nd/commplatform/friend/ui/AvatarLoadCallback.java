package com.nd.commplatform.friend.ui;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

/**
 * Puts a fetched avatar into the owning profile page's image view; a null icon, or an icon with no
 * bitmap, leaves the current image in place, and the error code is not read.
 */
final class AvatarLoadCallback extends NdCallbackListener {
	final UserProfilePage owner;

	AvatarLoadCallback(UserProfilePage owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int error, Object data) {
		NdIcon icon = (NdIcon) data;
		if (icon != null) {
			Bitmap b = icon.getBitmap();
			if (b != null) {
				owner.avatarView.setImageBitmap(b);
			}
		}
	}
}
