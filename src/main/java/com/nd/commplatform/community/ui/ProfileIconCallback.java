/*
 * On a zero result with a non-null bitmap, shows the icon in the owning panel's gender avatar; a
 * failed or empty result leaves that view unchanged.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ProfileIconCallback extends NdCallbackListener {
    final AchievementPanel owner;

    ProfileIconCallback(AchievementPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(int arg1, Object arg2) {
        NdIcon icon = ((NdIcon) arg2);

        if (arg1 == 0 && icon != null && icon.getBitmap() != null) {
            owner.genderAvatar.setImageBitmap(icon.getBitmap());
        }
    }
}
