/*
 * Converts an app key string to an int and hands it to AppCenterContent.sendAppKey; any parse or
 * send failure is silently ignored.
 */
package com.nd.commplatform.webview;

public class AppCenterBridge {
	/**
	 * 解析appKey并传递给应用中心
	 */
    public static void openApp(String appKey)
	{
    	try {
    		AppCenterContent.sendAppKey(Integer.parseInt(appKey));
    	} catch (Exception e) {}
	}
}
