/*
 * Completes the avatar load started by InviteFriendViewHolder.bind: when a bitmap arrives, the
 * icon's local path is handed to the holder's model through setExtraIfLoaded and the bitmap
 * replaces the default avatar.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class InviteFriendIconCallback extends NdCallbackListener {
	final InviteFriendViewHolder owner;
	
	InviteFriendIconCallback(InviteFriendViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int errCode, Object extra) {
		NdIcon icon = (NdIcon) extra;
		if (icon != null) {
			Bitmap bitmap = icon.getBitmap();
			if (bitmap != null) {
				owner.model.setExtraIfLoaded(icon.getLocalPath());
				owner.itemView.avatarView.setImageBitmap(bitmap);
			}
		}
	}
}
