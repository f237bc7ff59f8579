/*
 * Applies a downloaded achievement icon to content.iconView, in grayscale while the achievement is
 * locked. An error, a null icon or a null bitmap leaves the view unchanged.
 */
package com.nd.commplatform.community.ui;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.support.GrayscaleUtil;

final class AvatarCallback extends NdCallbackListener {
	final AppAchieveContent content;

	AvatarCallback(final AppAchieveContent content) {
		this.content = content;
	}

	@Override
	public final void onResult(int errorCode, Object data) {
		NdIcon icon = (NdIcon) data;
		if ((icon == null) || (errorCode != 0)) {
			return;
		}

		Bitmap bitmap = icon.getBitmap();
		if (bitmap == null) {
			return;
		}

		// Stores the icon's local file path on achieveInfo through setAchieveDesc before the image
		// is shown.
		content.achieveInfo.setAchieveDesc(icon.getLocalPath());
		// locked achievements are shown in grayscale
		if (!content.achieveInfo.isUnlocked()) {
			content.iconView.setImageBitmap(
					GrayscaleUtil.toGrayscale(bitmap));
		} else {
			content.iconView.setImageBitmap(bitmap);
		}
	}
}
