/*
 * Publishes a sync result to FriendBgManager's observers. setChanged() must come first, since
 * Observable.notifyObservers does nothing otherwise.
 */
package com.nd.commplatform.friend3;

import java.util.List;

final class FriendTaskCallback implements FriendSyncCallback {

	final FriendBgTask task;

	FriendTaskCallback(FriendBgTask task) {
		this.task = task;
	}

	@Override
	public final void onResult(List friends) {

		task.manager.setChanged();
		task.manager.notifyObservers(friends);
	}

}
