/*
 * Shows short toasts from resource ids or text, maps the request layer's error codes to message
 * resources, and names the logged-in user from AppConfig.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.res.StringIds;

/**
 * Short messages for the SDK's screens: plain texts, error codes and the account notice after a
 * login.
 */
public final class ToastHelper {

	private ToastHelper() {
	}

	public static void showToast(Context context, int textId) {
		// Toast needs a thread with a Looper, usually the main thread.
		Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The request layer reports -2 when the server could not be reached and -3 when its answer
	 * was unreadable; -11 means no one is logged in and -12 a step the user cancelled. Any other
	 * code is shown as an unknown error with its number.
	 */
	public static void showErrorCode(Context context, int code) {
		switch (code) {
		case -2:
			showToast(context, StringIds.nd3SdkErrorNetworkFail);
			break;
		case -3:
			showToast(context, StringIds.nd3SdkErrorServerReturnError);
			break;
		case -11:
			showToast(context, StringIds.nd3SdkErrorHasNotLogin);
			break;
		case -12:
			showToast(context, StringIds.nd3SdkErrorCancel);
			break;
		default:
			// Code -7, for example, shows the unknown-error text followed by " (-7)"; positive
			// codes also land here.
			showToast(context, context.getString(StringIds.nd3SdkErrorUnknown) + " (" + code + ")");
			break;
		}
	}

	/** Names the account that is now logged in. */
	public static void showAccountNotice(Context context) {
		String name = AppConfig.userName;
		// Nothing is shown while logged out or when no user name is known.
		if (AppConfig.loggedIn && name != null) {
			// The resource is a format string that takes the name as its argument.
			showToast(context, context.getString(StringIds.nd3CurrenAccount, name));
		}
	}
}
