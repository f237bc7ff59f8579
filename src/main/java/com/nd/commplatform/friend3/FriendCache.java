/*
 * Process-wide read cache that other code queries for the synced friend list. While registered as
 * an observer of FriendBgManager, it replaces its list and a user-id index on every published
 * result. Separately, it keeps the plain list of friend user names that the sync code pushes in.
 * Each collection is locked on itself, so readers on other threads see whole updates.
 */
package com.nd.commplatform.friend3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendCache extends FriendObserver {

	/**
	 * Created during class initialization, so FriendObserver's looper check runs on whichever
	 * thread first uses FriendCache. That decides whether updates arrive through a handler or
	 * directly.
	 */
	private static FriendCache instance = new FriendCache();

	private List friends = new ArrayList();
	private HashMap friendsByName = new HashMap();
	private boolean loaded = false;
	private List friendNames = new ArrayList();

	protected FriendCache() {}

	public static FriendCache getInstance() {
		return instance;
	}

	public final FriendUserInfo getFriend(String userId) {
		FriendUserInfo fui = null;
		synchronized (friendsByName) {
			fui = (FriendUserInfo) friendsByName.get(userId);
		}
		return fui;
	}

	@Override
	public final void onFriendsChanged(List friends) {

		loaded = true;

		int count = (friends != null) ? friends.size() : 0;

		synchronized (this.friends) {
			this.friends.clear();
			if (friends != null) {
				this.friends.addAll(friends);
			}
		}

		synchronized (friendsByName) {
			friendsByName.clear();
			if (friends != null) {
				for (int i = 0; i < count; i++) {
					FriendUserInfo info = (FriendUserInfo) friends.get(i);
					friendsByName.put(info.getUserId(), info);
				}
			}
		}

	}

	public final void register() {
		FriendBgManager.getInstance().addObserver(this);
	}

	public final void setFriendNames(List friendNames) {

		synchronized (this.friendNames) {

			this.friendNames.clear();
			if (friendNames != null)
				this.friendNames.addAll(friendNames);

		}

	}

	public final boolean hasFriendName(String userName) {

		boolean result = false;

		synchronized (friendNames) {

			result = friendNames.contains(userName);

		}

		return result;
	}

	public final void unregister() {

		// loaded stays false after unregister until the next published list arrives, so isLoaded()
		// tells callers whether the current data came from a sync.
		loaded = false;

		FriendBgManager.getInstance().deleteObserver(this);

		synchronized (friends) {
			friends.clear();
		}

		synchronized (friendsByName) {
			friendsByName.clear();
		}

	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final List getFriends() {
		List list = new ArrayList();
		synchronized (friends) {
			list.addAll(friends);
		}
		return list;
	}

	public final int getFriendNameCount() {

		int count = 0;

		synchronized (friendNames) {
			count = friendNames.size();
		}

		return count;
	}

}
