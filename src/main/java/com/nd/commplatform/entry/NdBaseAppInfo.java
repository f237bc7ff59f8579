package com.nd.commplatform.entry;

/**
 * App type starts at 0; name and icon URL start null.
 */
public class NdBaseAppInfo {
	/**
	 * 应用类型
	 * @see {@link #setAppType(int)} {@link #getAppType()}
	 */
	private int   appType=0;
	/**
	 *  应用名称
	 * @see {@link #setAppName(String)} {@link #getAppName()}
	 */
	private String appName;
	/**
	 * 应用Icon的url
	 * @see {@link #setAppIcon(String)} {@link #getAppIcon()}
	 */
	private String appIcon;
	
	public final int getAppType() {
		return appType;
	}
	/**
	 * Any int is taken, with no check of the value.
	 */
	public final void setAppType(int appType) {
		this.appType = appType;
	}
	public final void setAppName(String appName) {
		this.appName = appName;
	}
	public final String getAppName() {
		return appName;
	}
	public final void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}
	public final String getAppIcon() {
		return appIcon;
	}
	
}
