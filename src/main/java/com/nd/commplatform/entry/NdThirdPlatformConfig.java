/*
 * Pairs a third-party platform's app id and key; the class offers no setters, so both are fixed
 * once it is constructed.
 */
package com.nd.commplatform.entry;

/**
 * 第三方平台配置信息
 * 
 */
public class NdThirdPlatformConfig {

	private String appId;
	private String appKey;

	public NdThirdPlatformConfig(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	final public String getAppId() {
		return appId;
	}

	final public String getAppKey() {
		return appKey;
	}

}
