/*
 * Receives the result of an app-icon sync for one system-message row and, when an icon bitmap
 * arrives, records the icon's local path on the message and shows the bitmap in the row's icon
 * view.
 */
package com.nd.commplatform.message.widget;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class AppIconCallback
extends NdCallbackListener {
    final SysMessageAppPresenter owner;

    AppIconCallback(SysMessageAppPresenter sysMessageAppPresenter) {
        this.owner = sysMessageAppPresenter;
    }

    /**
     * The result code is ignored, and a null icon or bitmap leaves the row unchanged. The local
     * path is stored as the message's extra, so the next bind passes it back to syncApp.
     */
    @Override
    public final void onResult(int n, Object object) {
        NdIcon ndIcon = (NdIcon)object;
        if (ndIcon != null) {
            Bitmap bitmap = ndIcon.getBitmap();
            if (bitmap != null) {
                this.owner.item.setExtra(ndIcon.getLocalPath());
                this.owner.view.iconView.setImageBitmap(bitmap);
            }
        }
    }
}
