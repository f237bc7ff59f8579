/*
 * Delivers a posted friend list to its observer on the looper of the thread that created the
 * handler.
 */
package com.nd.commplatform.friend3;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class FriendObserverHandler extends Handler {

	final FriendObserver observer;

	FriendObserverHandler(FriendObserver observer) {
		super();
		this.observer = observer;
	}

	@Override
	public final void handleMessage(Message msg) {
		observer.onFriendsChanged((List) msg.obj);
	}
}
