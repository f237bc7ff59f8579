/*
 * Reports one achievement unlock result to its UploadQueue. Code 0 calls onUploadSuccess with the
 * KeyHolder and any other code calls onUploadFailure with the same holder. The callback then
 * leaves the helper's pendingCallbacks, which it reaches through its UnlockAchievementRunnable.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdCallbackListener;

final class UnlockAchievementCallback extends NdCallbackListener {
	final UnlockAchievementRunnable owner;
	private final UploadQueue callback;
	private final KeyHolder achievement;

	UnlockAchievementCallback(UnlockAchievementRunnable runnable,
			UploadQueue uploadListener, KeyHolder holder) {
		owner = runnable;
		callback = uploadListener;
		achievement = holder;
	}

	@Override
	public void onResult(int responseCode, Object result) {
		if (responseCode == 0) {
			callback.onUploadSuccess(achievement);
		} else {
			callback.onUploadFailure(achievement);
		}
		System.out.println("解锁成就回调 responseCode= " + responseCode);
		owner.owner.pendingCallbacks.remove(this);
	}
}
