/*
 * Holds the app id, key and Android Context as public fields. useDefaultAppId overwrites appId
 * with a fixed value.
 */
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	public int appId;
	public String appKey;
	public Context context;
	
	public final void useDefaultAppId(){
		appId = 106632;
	}
	
	public final void setContext(Context context){
		this.context = context;
	}
	
	public final void setAppKey(String appKey){
		this.appKey = appKey;
	}
}
