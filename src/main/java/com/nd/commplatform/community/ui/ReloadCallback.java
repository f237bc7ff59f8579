/*
 * Callback that, only on result code 0, clears the given leaderboard cache and then saves it with
 * the rank content's context; any other code leaves the cache untouched.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.LeaderboardCache;

final class ReloadCallback extends NdCallbackListener {
    private final LeaderboardCache loader;

    ReloadCallback(UserRankContent owner, LeaderboardCache loader) {
        this.owner = owner;
        this.loader = loader;
    }

    final UserRankContent owner;

    @Override
    public final void onResult(int code, Object result) {
        if (code == 0) {
            loader.clear();
            loader.save(owner.getContext());
        }
    }
}
