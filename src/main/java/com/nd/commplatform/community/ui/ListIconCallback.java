/*
 * Shows a loaded icon in the owning profile's avatar view. A null icon or bitmap leaves the avatar
 * unchanged, and because the result code is not checked, any non-null bitmap is shown.
 */
package com.nd.commplatform.community.ui;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

//load icon
final class ListIconCallback extends NdCallbackListener {
    final UserProfileContent owner;

    ListIconCallback(UserProfileContent owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        NdIcon icon = (NdIcon) data;
        if (icon != null) {
            Bitmap bmp = icon.getBitmap();
            if (bmp != null) {
                owner.avatarView.setImageBitmap(bmp);
            }
        }
    }
}
