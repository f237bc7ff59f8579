/*
 * Runnable that unlocks one achievement: the KeyHolder's key becomes the achievement id, and an
 * UnlockAchievementCallback carrying the holder and the queue receives the result.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;

final class UnlockAchievementRunnable implements Runnable {
	final NdSdkHelper owner;
	private final KeyHolder achievement;
	private final UploadQueue callback;

	UnlockAchievementRunnable(NdSdkHelper helper, KeyHolder holder,
			UploadQueue queue) {
		owner = helper;
		achievement = holder;
		callback = queue;
	}

	@Override
	public void run() {
		// 解锁成就
		NdAchieveUnlockInfo ndAchieveInfo = new NdAchieveUnlockInfo();
		ndAchieveInfo.setAchieveId(achievement.getKey());
		UnlockAchievementCallback callbackListener = new UnlockAchievementCallback(
				this, callback, achievement);
		// Added before the unlock call, so the callback's own remove still finds it even if the
		// result comes back at once.
		owner.pendingCallbacks.add(callbackListener);
		NdCommplatform.getInstance();
		NdCommplatform.unlockAchievement(ndAchieveInfo,
				NdSdkHelper.activity, callbackListener);
	}
}
