/*
 * Ignores the code and data it receives and always starts CommPlatformFacade.loginWithConfig with
 * the config, context and listener captured at construction; the facade argument is not stored.
 */
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdLoginConfig;

final class LoginConfigCallback extends NdCallbackListener {
	private final NdCallbackListener listener;
	private final Context context;
	private final NdLoginConfig config;

	LoginConfigCallback(CommPlatformFacade client,
			NdLoginConfig ndLoginConfig, Context ctx, NdCallbackListener l) {
		config = ndLoginConfig;
		context = ctx;
		listener = l;
	}

	@Override
	public final void onResult(int code, Object data) {
		CommPlatformFacade.loginWithConfig(config, context, listener);
	}
}
