package com.zy.ophonePack;

/**
 * Runnable that replays the stored payment fields of the helper together with the given action
 * when run later.
 */
final class DelayedActionTask implements Runnable {
	final NdSdkHelper owner;
	itStatL action = null;

	DelayedActionTask(NdSdkHelper helper, itStatL task) {
		owner = helper;
		action = task;
	}

	public final void run() {
		NdSdkHelper.access$300(owner, owner.payProductId, owner.payPrice,
				owner.payAmount, owner.payName, owner.payDescription, action);
	}
}
