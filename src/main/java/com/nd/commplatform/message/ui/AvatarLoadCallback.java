/*
 * Sets the chat view's avatar image from an icon load result, falling back to the default
 * portrait.
 */
package com.nd.commplatform.message.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.res.DrawableIds;

final class AvatarLoadCallback extends NdCallbackListener {
	final ChatRecordView owner;

	AvatarLoadCallback(ChatRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int status, Object result) {
		NdIcon icon = (NdIcon) result;

		// Any non-zero status, a null icon or an icon without a bitmap shows the default portrait.
		if (status == 0 && icon != null && icon.getBitmap() != null) {
			owner.avatarView.setImageBitmap(icon.getBitmap());
		} else {
			owner.avatarView.setImageResource(DrawableIds.nd3DefaultPortrait);
		}
	}
}
