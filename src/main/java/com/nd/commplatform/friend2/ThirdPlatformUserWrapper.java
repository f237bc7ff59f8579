/*
 * Holds an optional third-platform user info. The avatar URL and nickname getters return null
 * while none is set, and getUserInfo returns the info as stored.
 */
package com.nd.commplatform.friend2;

import com.nd.commplatform.entry.ThirdPlatformUserInfo;

public class ThirdPlatformUserWrapper {
	
	protected ThirdPlatformUserInfo userInfo;
	
	public final void setUserInfo(ThirdPlatformUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	public final ThirdPlatformUserInfo getUserInfo() {
		return this.userInfo;
	}
	
	public final String getAvatarUrl() {
		return isEmpty() ? null : this.userInfo.getAvatarUrl();
	}
	
	public final String getNickname() {
		return isEmpty() ? null : this.userInfo.getNickName();
	}
	
	/**
	 * Subclasses use this to guard their own reads of userInfo.
	 */
	protected final boolean isEmpty() {
		return this.userInfo == null;
	}

}
