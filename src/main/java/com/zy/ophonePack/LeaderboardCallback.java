/*
 * Receives a score upload result from NdCommplatform. Code 0 passes the stored ScoreEntry to
 * ScoreUploader.onUploadSuccess, and any other code calls onUploadFailure. In either case the
 * callback then removes itself from the helper's pendingCallbacks.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdCallbackListener;

final class LeaderboardCallback extends NdCallbackListener {
	final NdSdkHelper owner;
	private final ScoreUploader leaderboard;
	private final ScoreEntry rankings;

	LeaderboardCallback(NdSdkHelper helper, ScoreUploader scoreUploader,
			ScoreEntry entry) {
		owner = helper;
		leaderboard = scoreUploader;
		rankings = entry;
	}

	@Override
	public void onResult(int responseCode, Object result) {
		System.out.println("排行榜回调 responseCode= " + responseCode);
		if (responseCode == 0)
			leaderboard.onUploadSuccess(rankings);
		else
			leaderboard.onUploadFailure();
		owner.pendingCallbacks.remove(this);
	}
}
