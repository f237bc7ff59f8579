/*
 * Wraps one NdFriendUserInfo with two flags: pending starts true and markLoaded clears it for
 * good, so isLoaded turns true once; checked starts false and is read by isChecked.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.entry.NdFriendUserInfo;

public class FriendUserHolder {

    public NdFriendUserInfo friendInfo = null;
    private boolean pending = true;
    protected boolean checked = false;

    public FriendUserHolder(NdFriendUserInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public final boolean isLoaded() {
        return !pending;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void markLoaded() {
        pending = false;
    }
}
