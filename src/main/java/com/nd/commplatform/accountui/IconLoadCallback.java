/*
 * Callback that puts a loaded icon bitmap into an image view when its fetch finishes.
 */
package com.nd.commplatform.accountui;

import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class IconLoadCallback extends NdCallbackListener {
	private ImageView iconView;
    private NdThirdPartyPlatform platform;
    final PlatformPage page;

    public IconLoadCallback(PlatformPage page, ImageView view, NdThirdPartyPlatform imgUrl) {
        this.page = page;
        this.iconView = view;
        this.platform = imgUrl;
    }

    @Override
    public final void onResult(int status, Object data) {
        NdIcon ndIcon = (NdIcon) data;
        // Only status 0 with a non-null icon and bitmap changes the view; in every other case it
        // keeps its current image.
        if (status == 0 && ndIcon != null && ndIcon.getBitmap() != null) {
            iconView.setImageBitmap(ndIcon.getBitmap());
        }
    }
}
