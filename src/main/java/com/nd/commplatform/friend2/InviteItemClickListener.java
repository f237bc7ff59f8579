/*
 * Callback that InviteFriendItemBinder calls with the ThirdPlatformUserInfo of a clicked row.
 */
package com.nd.commplatform.friend2;

public interface InviteItemClickListener {
	void onItemSelected(Object info);
}
