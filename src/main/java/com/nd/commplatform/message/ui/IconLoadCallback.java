/*
 * Delivers an icon load result to a message row: stores the icon's local path on the row's data
 * and shows the bitmap.
 */
package com.nd.commplatform.message.ui;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconLoadCallback extends NdCallbackListener {
    final MessageItemViewHolder owner;

    IconLoadCallback(MessageItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int status, Object result) {
        NdIcon icon = (NdIcon) result;
        // The status is not checked; a null icon or bitmap leaves the placeholder set by loadImage
        // in place.
        if (icon != null) {
            Bitmap bitmap = icon.getBitmap();
            if (bitmap != null) {
                owner.source.setExtraIfLoaded(icon.getLocalPath());
                owner.item.avatar.setImageBitmap(bitmap);
            }
        }
    }
}
