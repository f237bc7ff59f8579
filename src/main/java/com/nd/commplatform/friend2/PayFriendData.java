/*
 * Reads display fields for a pay-friend row from a FriendUserInfo. The display name falls back
 * from alias to nickname to an empty string, and the avatar URL, key and status come from other
 * profile fields.
 */
package com.nd.commplatform.friend2;

import com.nd.commplatform.friend3.FriendUserInfo;

public class PayFriendData {

	protected FriendUserInfo profile;

	/**
	 * Every getter reads the profile, so it must be set first.
	 */
	public final String getAvatarUrl() {
		return profile.getUserId();
	}

	public final void setProfile(FriendUserInfo profile) {
		this.profile = profile;
	}

	public final void setAlias(String alias) {
		this.profile.setCompany(alias);
	}

	public final String getDisplayName() {
		String result = profile.getAlias();
		if (result == null || result.length() == 0) {
			result = profile.getNickName();
		}
		if (result == null || result.length() == 0) {
			result = "";
		}
		return result;
	}

	public final String getStatus() {
		return profile.getEmail();
	}

	public final String getAvatarKey() {
		return profile.getCompany();
	}

}
