/*
 * Reuses AccountLoginRequest's login, passing only the account type and the token and leaving the
 * last two values null. It then reshapes the parent's result into a platform account.
 */
package com.nd.commplatform.login;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

/**
 * Signs in with a third-party platform's OAuth token: act 31 with AccountType and Token only; a
 * success hands over the platform account (type, the AccountName answered) as an
 * NdThirdAccountTypeInfo, bound when HasVerify is 1.
 */
public class LaunchPlatformRequest extends AccountLoginRequest {

	public final int thirdAccountLogin(String accountType, String token, Context ctx, NdCallbackListener listener) {
		return login(accountType, token, null, null, ctx, listener);
	}

	@Override
	Object result() {
		// accountType is text here and must hold a whole number, or Integer.parseInt throws
		// NumberFormatException.
		NdThirdAccountTypeInfo info = new NdThirdAccountTypeInfo(Integer.parseInt(accountType), responseData.getString("AccountName"));
		// The parent's result is taken as an Integer; only 1 enables the info.
		info.setEnabled(((Integer) super.result()).intValue() == 1);
		return info;
	}
}
