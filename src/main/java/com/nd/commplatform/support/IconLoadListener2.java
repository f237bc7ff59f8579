/*
 * The target key comes from the loaded icon when there is one, and from the requested name and
 * flag when the result is null. onIconLoaded therefore always receives a target, even when loading
 * failed.
 */
package com.nd.commplatform.support;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

/**
 * Finishes an icon load for a IconLoaderBase: it updates the owner's cache and then passes on the
 * result.
 */
final class IconLoadListener2 extends NdCallbackListener {
    final IconLoaderBase owner;
    private String iconKey;
    private int iconFlag;

    public IconLoadListener2(IconLoaderBase loader, String name,
            int flag) {
        this.owner = loader;
        this.iconKey = name;
        this.iconFlag = flag;
    }

    @Override
    public final void onResult(int code, Object extraData) {
        NdIcon iconInfo = (NdIcon) extraData;
        final IconTarget target;
        if (iconInfo == null) {
            target = new IconTarget();
            target.setUrl(this.iconKey);
            target.setType(this.iconFlag);
        } else {
            // Clears the cached flag on the icon before the owner stores or receives it.
            iconInfo.setCached(false);
            target = new IconTarget();
            target.setUrl(iconInfo.getUrl());
            target.setType(iconInfo.getType());
            // A local path equal to this marker evicts the target from the owner and drops the
            // bitmap; any other path, including null, caches the icon.
            if (!"ffffffffffffffffffffffffffffffff"
                    .equals(iconInfo.getLocalPath())) {
                this.owner.cacheIcon(target, iconInfo);
            } else {
                this.owner.removeIcon(target);
                ((NdIcon) iconInfo).setBitmap(null);
            }
        }
        this.owner.onIconLoaded(target, code, iconInfo);
    }
}
