/*
 * Extends UserLoginRequest through three hooks. The download handler gets an extra progress
 * listener, the owner task reloads the user's info through AccountHolder, and the result becomes
 * the account type together with the signed-in name. autoLogin must run first, because it records
 * the account type that result later reads.
 */
package com.nd.commplatform.login;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.LoginPreferences;

/**
 * Signs in again as the account saved on this phone (act 21 with its saved session key, so
 * AutoLogin is "1"), under the third-party account type kept in AccountHolder (0 when none); a
 * successful sign-in hands over that account as an NdThirdAccountTypeInfo.
 */
public class AutoLoginRequest extends UserLoginRequest {

	private int accountType;

	public final int autoLogin(Context ctx, NdCallbackListener listener) {
		NdThirdAccountTypeInfo account = AccountHolder.getInstance().getThirdAccount();
		accountType = account == null ? 0 : account.getType();
		// The name and session key come from LoginPreferences, and the session key is passed where
		// a password would go.
		return login(accountType, LoginPreferences.getUserName(ctx), LoginPreferences.getSessionKey(ctx), ctx, listener);
	}

	@Override
	DownloadHandler createHandler() {
		// Keeps the parent's handler setup and only adds the progress listener on top.
		DownloadHandler handler = super.createHandler();
		handler.setProgressListener(new IntPairListenerI(this));
		return handler;
	}

	@Override
	void startOwnerTask() {
		AccountHolder.getInstance().loadUserInfo(context, new CallbackRefresherI(this));
	}

	@Override
	Object result() {
		// AppConfig.userName is read when the result is built, not when autoLogin starts.
		return new NdThirdAccountTypeInfo(accountType, AppConfig.userName);
	}
}
