/*
 * Shows a loaded avatar in RankPanelController's avatarView and records the icon's local path as
 * the rank entry's avatar URL. The result code is not checked, only that the icon and bitmap are
 * non-null.
 */
package com.nd.commplatform.community.ui;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdUserRankInfo;

final class RankIconListener extends NdCallbackListener {
	final RankPanelController content;
	private final NdUserRankInfo userRankInfo;

	RankIconListener(RankPanelController content, NdUserRankInfo userRankInfo) {
		this.content = content;
		this.userRankInfo = userRankInfo;
	}

	@Override
	public final void onResult(int code, Object data) {
		NdIcon icon = (NdIcon) data;
		if (icon != null) {
			final Bitmap bitmap = icon.getBitmap();
			if (bitmap != null) {
				userRankInfo.setAvatarUrl(icon.getLocalPath());
				content.avatarView.setImageBitmap(bitmap);
			}
		}
	}
}
