/*
 * Reuses UserLoginRequest with command 22, its own UI handler, its own download listeners and an
 * owner task that reloads the user's info through AccountHolder.
 */
package com.nd.commplatform.login;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.AccountHolder;

/**
 * A platform account name and password for the user signed in now (register-and-bind): act 22,
 * sent and answered like the login of act 21 (AccountType 0, the platform's own accounts).
 */
public class UserPasswordLoginRequest extends UserLoginRequest {

	public UserPasswordLoginRequest() {
		requestCmd = 22;
		loginHandler = new UiHandlerJ(this);
	}

	public final int userLogin(String accountName, String accountPass, Context ctx, NdCallbackListener listener) {
		return login(0, accountName, accountPass, ctx, listener);
	}

	@Override
	DownloadHandler createHandler() {
		// A new handler rather than super.createHandler(), so only these three listeners are set
		// and none of the parent's.
		DownloadHandler handler = new DownloadHandler();
		handler.setCompleteListener(new IntListenerJ(this));
		handler.setErrorListener(new PairListenerJ(this));
		handler.setProgressListener(new IntPairListenerJ(this));
		return handler;
	}

	@Override
	void startOwnerTask() {
		// Goes through the same user-info reload as auto login, with this class's own refresher.
		AccountHolder.getInstance().loadUserInfo(context, new CallbackRefresherJ(this));
	}
}
