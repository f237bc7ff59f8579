/*
 * Pairs an app id string with a count that starts at 0 and accepts any int.
 */
package com.nd.commplatform.entry;

public class NdNewAppCount {
	private String appId;
	private int count = 0;
	
	public final String getAppId() {
		return appId;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setAppId(String appId) {
		this.appId = appId;
	}
	public final int getCount() {
		return count;
	}
}
