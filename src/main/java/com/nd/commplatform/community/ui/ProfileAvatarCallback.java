/*
 * Calls updateShowCount(false) on the owning panel before looking at the result, so the panel's
 * count drops on failure too. Only a zero code with a bitmap updates the two avatars.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

//Avatar icon
final class ProfileAvatarCallback extends NdCallbackListener {
    final AchievementPanel owner;

    ProfileAvatarCallback(AchievementPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        NdIcon icon = ((NdIcon) data);
        owner.updateShowCount(false);
        if (resultCode == 0 && icon != null && icon.getBitmap() != null) {
            owner.signatureAvatar.setImageBitmap(icon.getBitmap());
            // The same bitmap goes into both the signature avatar and the main avatar.
            owner.avatarView.setImageBitmap(icon.getBitmap());
        }
    }
}
