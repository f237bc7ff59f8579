/*
 * Runnable that calls gotoPayVirtual with the helper's payProductId and payDescription as they
 * stand when run executes, reporting to the stored PayCallback.
 */
package com.zy.ophonePack;

final class PayRunnable implements Runnable {
	final NdSdkHelper owner;
	PayCallback listener = null;

	PayRunnable(NdSdkHelper helper, PayCallback payCallback) {
		owner = helper;
		listener = payCallback;
	}

	@Override
	public void run() {
		// 开始计费
		owner.gotoPayVirtual(owner.payProductId, owner.payDescription, listener);
	}
}
