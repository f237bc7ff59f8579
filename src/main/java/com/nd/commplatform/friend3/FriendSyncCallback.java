/*
 * Receives the visible friend list after each sync or list change.
 */
package com.nd.commplatform.friend3;

import java.util.List;

public interface FriendSyncCallback {

	public void onResult(List friends);
}
