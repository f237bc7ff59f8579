/*
 * Timer tick for PeriodicTask: on the timer thread it sends message 0 to the owner's handler,
 * whose thread does the work, unless the owner's condition reports ready.
 */
package com.nd.commplatform.support;

import java.util.TimerTask;

/** One tick of a PeriodicTask: hands the work to the task's handler unless its condition holds (the poll is not wanted then). */
final class PollTask extends TimerTask {
	private final PeriodicTask owner;

	PollTask(PeriodicTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.condition == null || !owner.condition.isReady()) {
			owner.handler.sendEmptyMessage(0);
		}
	}
}
