/*
 * Callback that applies module on/off switches to the achievement panel. The result is read as a
 * list of NdModuleSwitchInfo, and each entry's mode picks which holder view and which static panel
 * hook receive its enabled flag.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.Iterator;
import java.util.List;

final class ModuleSwitchCallback2 extends NdCallbackListener {
    ModuleSwitchCallback2(AchievementPanel owner) {
        this.owner = owner;
    }

    final AchievementPanel owner;

    @Override
    public final void onResult(int code, Object result) {
        List slist = (List) result;
        if (slist != null) {
            Iterator it = slist.iterator();
            while (it.hasNext()) {
                NdModuleSwitchInfo ds = (NdModuleSwitchInfo) it.next();
                // Mode 1 goes to the leaderboard holder and hook, mode 2 to the achievement ones;
                // any other mode is skipped, and a null list leaves the panel as it was.
                switch (ds.getMode()) {
                case 1:
                    owner.leaderboardHolder.updateView(ds.isEnabled());
                    AchievementPanel.onLeaderboardSwitch(owner, ds.isEnabled());
                    break;
                case 2:
                    owner.achievementHolder.updateView(ds.isEnabled());
                    AchievementPanel.onAchievementSwitch(owner, ds.isEnabled());
                }
            }
        }
    }
}
