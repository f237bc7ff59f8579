/*
 * Base for friend-list observers of FriendBgManager. When built on a thread with a looper, updates
 * arriving from the sync thread are re-posted to that thread before onFriendsChanged runs.
 * Otherwise they are handled on the calling thread.
 */
package com.nd.commplatform.friend3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class FriendObserver implements Observer {

	public static int updateWhat = 101;

	private Handler handler;

	public FriendObserver() {
		if (Looper.myLooper() != null) {
			handler = new FriendObserverHandler(this);
		}
	}

	public abstract void onFriendsChanged(List friends);

	@Override
	public void update(Observable observable, Object data) {

		if (handler != null) {
			Message msg = handler.obtainMessage(updateWhat, data);
			handler.sendMessage(msg);
		} else {
			onFriendsChanged((List) data);
		}

	}

}
