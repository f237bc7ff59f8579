/*
 * Read-only outside this package, since the fields are package-private and only getters are
 * public. The four-argument constructor fills everything at once.
 */
package com.nd.commplatform.entry;

/**
 * 第三方平台: one entry of the platform list (login and binding choices). The id is a number in
 * text form; authType 1 means the platform takes an account and password, any other value an
 * OAuth web page.
 */
public class NdThirdPartyPlatform {
	String platformId;
	String platformName;
	String iconKey;
	int authType;

	/**
	 * Leaves the strings null and authType 0, and any value other than 1 counts as an OAuth
	 * platform.
	 */
	public NdThirdPartyPlatform() {
	}

	public NdThirdPartyPlatform(String platformId, String platformName, String iconKey, int authType) {
		this.platformId = platformId;
		this.platformName = platformName;
		this.iconKey = iconKey;
		this.authType = authType;
	}

	public final String getPlatformId() {
		return platformId;
	}

	public final String getPlatformName() {
		return platformName;
	}

	public final String getIconKey() {
		return iconKey;
	}

	public final int getAuthType() {
		return authType;
	}
}
