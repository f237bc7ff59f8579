/*
 * Adapts an achievement record held in the inherited data field to the generic list-item
 * accessors, so a list can read a title, subtitle, image and extra text without knowing the record
 * type. Each accessor casts data to NdAppAchieveInfo, so data must hold one before any accessor is
 * called.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.friend2.ItemSource;

final class AchievementItemBinder extends ItemSource {
    final AppAchieveListView owner;

    AchievementItemBinder(AppAchieveListView ownerIn) {
        owner = ownerIn;
    }

    @Override
    public final String getExtra() {
        return ((NdAppAchieveInfo) super.data).getAchieveDesc();
    }

    @Override
    public final void setExtra(String extra) {
        ((NdAppAchieveInfo) super.data).setAchieveDesc(extra);
    }

    @Override
    public final CharSequence getSubtitle() {
        return ((NdAppAchieveInfo) super.data).getAchieveIcon();
    }

    @Override
    public final String getTitle() {
        return ((NdAppAchieveInfo) super.data).getAchieveName();
    }

    @Override
    public final String getImageUrl() {
        // The image slot returns the achievement id and the subtitle slot returns the icon value,
        // each read straight from the record.
        return ((NdAppAchieveInfo) super.data).getAchieveId();
    }
}
