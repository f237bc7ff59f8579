/*
 * Per-user persistence for friend entries; FriendFileCache's loadFriends returns null when nothing
 * is stored.
 */
package com.nd.commplatform.friend3;

import java.util.List;

public interface FriendStorage {

	public List loadFriends(String userName);

	public void saveFriends(String userName, List friends);
}
