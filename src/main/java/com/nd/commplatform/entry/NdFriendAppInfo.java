/*
 * Links a base app description to an address, a state code that starts at 0, and a remark. The
 * remark has a setter but no getter, so callers can write it but not read it back.
 */
package com.nd.commplatform.entry;

public class NdFriendAppInfo {
	private NdBaseAppInfo appInfo;
	private String appUrl;
	private int state = 0;
	private String remark;
	
	public final NdBaseAppInfo getAppInfo() {
		return appInfo;
	}
	public final void setState(int state) {
		this.state = state;
	}
	public final void setAppInfo(NdBaseAppInfo appInfo) {
		this.appInfo = appInfo;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final int getState() {
		return state;
	}
	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public final String getAppUrl() {
		return appUrl;
	}
}
