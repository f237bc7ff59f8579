/*
 * Receives a fetched third-party platform icon and puts its bitmap into the image view given at
 * construction.
 */
package com.nd.commplatform.account.ui2;

import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class PlatformIconCallback extends NdCallbackListener {
	
	private ImageView iconView;
	private NdThirdPartyPlatform platform;
	final ThirdPartyBindContent owner;
	
	public PlatformIconCallback(ThirdPartyBindContent _owner, ImageView imageView, NdThirdPartyPlatform platform) {
		owner = _owner;
		iconView = imageView;
		this.platform = platform;
	}

	@Override
	public final void onResult(int code, Object content) {
		NdIcon retIcon = (NdIcon) content;
		// The view keeps its current image on a failure code, a null icon or an icon that has no
		// bitmap.
		if (code == 0 && retIcon != null) {
			if (retIcon.getBitmap() != null) {
				iconView.setImageBitmap(retIcon.getBitmap());
			}
		}
	}
}
