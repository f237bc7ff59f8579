/*
 * Puts a fetched platform icon into the row's ImageView when the request succeeded and both the
 * icon and its bitmap are present. Otherwise the view keeps whatever it already shows.
 */
package com.nd.commplatform.community.ui;

import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class PlatformIconCallback extends NdCallbackListener {
	private final ImageView iconView;
	final PlatformListCallback platformListCallback;

	PlatformIconCallback(final PlatformListCallback platformListCallback, final ImageView iconView) {
		this.platformListCallback = platformListCallback;
		this.iconView = iconView;
	}

	@Override
	public final void onResult(int error, Object data) {
		NdIcon icon = (NdIcon) data;
		if (error != 0) {
			return;
		}

		if (icon == null || icon.getBitmap() == null) {
			return;
		}

		iconView.setImageBitmap(icon.getBitmap());
	}
}
