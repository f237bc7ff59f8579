/*
 * Relays each result to the owning PeriodicTask's listener, read afresh on every call, and drops
 * it when there is none or it was cancelled.
 */
package com.nd.commplatform.support;

import com.nd.commplatform.NdCallbackListener;

/** Passes each tick's result on to the PeriodicTask's listener. */
final class ProgressForwarder extends NdCallbackListener {
	private final PeriodicTask owner;

	ProgressForwarder(PeriodicTask owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int code, Object data) {
		if (owner.listener != null && !owner.listener.isCancelled()) {
			owner.listener.onResult(code, data);
		}
	}
}
