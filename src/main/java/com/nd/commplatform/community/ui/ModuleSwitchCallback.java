/*
 * Applies module switch results to the owning profile: mode 1 updates the leaderboard holder and
 * mode 2 the achievement holder, each with the record's enabled flag. Other modes and a null list
 * are ignored, and the error code is not consulted.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.List;

final class ModuleSwitchCallback extends NdCallbackListener {
    final UserProfileContent owner;

    ModuleSwitchCallback(UserProfileContent owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(int errorCode, Object data) {
        List<NdModuleSwitchInfo> infos = (List<NdModuleSwitchInfo>) data;
        if (infos != null) {
            for (NdModuleSwitchInfo info : infos) {
                // Records are applied in list order, so if two records share a mode, the later
                // one's flag is the one left showing.
                switch (info.getMode()) {
                case 1:
                    owner.leaderboardHolder.updateView(info
                            .isEnabled());
                    break;
                case 2:
                    owner.achievementHolder.updateView(info.isEnabled());
                    break;
                default:
                    break;
                }
            }
        }
    }
}
