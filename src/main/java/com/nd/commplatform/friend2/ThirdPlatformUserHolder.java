/*
 * Adds isBound, which is false when no user info is set and otherwise asks the user info.
 */
package com.nd.commplatform.friend2;

public class ThirdPlatformUserHolder extends ThirdPlatformUserWrapper {

	public final boolean isBound() {
		return isEmpty() ? false : userInfo.isBound();
	}

}
