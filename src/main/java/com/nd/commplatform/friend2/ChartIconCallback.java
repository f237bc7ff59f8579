/*
 * Delivers an asynchronously loaded avatar to a message-list row: when a bitmap arrives, the
 * icon's local path goes to the source's setExtraIfLoaded and the bitmap is shown in the avatar
 * view; otherwise nothing changes.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ChartIconCallback extends NdCallbackListener {
	final MessageListHolder owner;
	
	ChartIconCallback(MessageListHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int errCode, Object extra) {
		NdIcon icon = (NdIcon) extra;
		if (icon != null) {
			Bitmap bitmap = icon.getBitmap();
			if (bitmap != null) {
				owner.source.setExtraIfLoaded(icon.getLocalPath());
				owner.item.avatar.setImageBitmap(bitmap);
			}
		}
	}
}
