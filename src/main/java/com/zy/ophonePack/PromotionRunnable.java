/*
 * Runnable that asks NdCommplatform.queryBalance for the promotion text with a PromotionCallback,
 * then records that callback in the helper's pendingCallbacks, from which PromotionCallback later
 * removes it.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdCommplatform;

final class PromotionRunnable implements Runnable {
	final NdSdkHelper owner;

	PromotionRunnable(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void run() {
		// 获取活动信息
		PromotionCallback callbackListener = new PromotionCallback(this);
		NdCommplatform.getInstance();
		NdCommplatform.queryBalance(NdSdkHelper.activity,
				callbackListener);
		owner.pendingCallbacks.add(callbackListener);
	}
}
