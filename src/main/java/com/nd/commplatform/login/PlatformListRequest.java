/*
 * Only sets the command number and the list key in the constructor; ThirdAccountListRequest sends
 * the request and calls parseItem for each entry of that list.
 */
package com.nd.commplatform.login;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The third-party platforms offered for login, binding and invites: act 33, empty body, answered
 * with PlatformList [{PlatformId, PlatformName, IconKey, AuthType}] as a list of
 * NdThirdPartyPlatform.
 */
public class PlatformListRequest extends ThirdAccountListRequest {

	public PlatformListRequest() {
		requestCmd = 33;
		listKey = "PlatformList";
	}

	public final int requestPlatformList(Context ctx, NdCallbackListener listener) {
		return requestAccountList(ctx, listener);
	}

	@Override
	Object parseItem(JSONObject item) throws JSONException {
		// PlatformId and PlatformName are required and throw JSONException when absent. A missing
		// IconKey becomes an empty string and a missing AuthType becomes 0, which reads as OAuth.
		return new NdThirdPartyPlatform(item.getString("PlatformId"), item.getString("PlatformName"), item.optString("IconKey"),
				item.optInt("AuthType"));
	}
}
