/*
 * Maps the result of the batch leaderboard fetch started by PlatformCore.loadItems onto a
 * three-value status for the caller's listener, and saves the shared LeaderboardCache along the
 * way.
 */
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.support.LeaderboardCache;

final class ConsumeCallback extends NdCallbackListener {

    final PlatformCore core;
    private final LeaderboardCache cache;
    private final Context context;
    private final NdCallbackListener listener;
    
    ConsumeCallback(PlatformCore core, LeaderboardCache cache, Context context, NdCallbackListener listener) {
        this.core = core;
        this.cache = cache;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResult(int status, Object data) {
        // Status -19001 keeps and saves the cache, then reports 2. Success clears the cache before
        // saving it and reports 0. Any other status reports 1 and leaves the cache untouched. The
        // listener is called without a null check, so it must not be null.
        switch (status) {
        case -19001:
            cache.save(context);
            listener.onResult(2, data);
            return;
        case 0:
            cache.clear();
            cache.save(context);
            listener.onResult(0, data);
            return;
        default:
            listener.onResult(1, data);
            return;
        }
    }

}
