/*
 * Runnable that starts a payment through NdSdkHelper.gotoPay with the given pay listener. It reads
 * the product id, price, amount, name and description from the helper when it runs, not when it is
 * built.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener;

final class DelayedActionTask implements Runnable {
	final NdSdkHelper owner;
	NdMiscCallbackListener.OnPayProcessListener action = null;

	DelayedActionTask(NdSdkHelper helper, NdMiscCallbackListener.OnPayProcessListener task) {
		owner = helper;
		action = task;
	}

	public final void run() {
		owner.gotoPay(owner.payProductId, owner.payPrice,
				owner.payAmount, owner.payName, owner.payDescription, action);
	}
}
