/*
 * Holds a snapshot of the saved login, copied from LoginPreferences by load, and reads or resets
 * the clear_cache flag that SdkInitializer sets. Everything depends on the static context, which
 * stays null until SdkInitializer.init runs.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login this phone keeps (account, password, remember and auto-login choices, the SIM they
 * were saved with), read from LoginPreferences through the context SdkInitializer hands over; and
 * the flag that asks for the SD card caches to be cleared.
 */
public final class LocalSession {

	/**
	 * Application context from SdkInitializer.init; while it is null, load and shouldClearCache
	 * return false and clearCacheFlag does nothing.
	 */
	static Context context;

	private String account;
	private String password;
	private String imsi;
	private boolean rememberPassword;
	private boolean autoLogin;

	/**
	 * Same file SdkInitializer writes version_code and clear_cache into.
	 */
	static SharedPreferences sdkPrefs(final Context context) {
		return context.getSharedPreferences("nd_sdk", Context.MODE_PRIVATE);
	}

	/** False when nothing was saved, or before the SDK was initialised. */
	public boolean load() {
		// A null account means nothing was saved; the fields then keep whatever an earlier load
		// set.
		if (context == null || LoginPreferences.getUserName(context) == null) {
			return false;
		}
		account = LoginPreferences.getUserName(context);
		password = LoginPreferences.getPassword(context);
		imsi = LoginPreferences.getImsi(context);
		rememberPassword = LoginPreferences.isRememberPassword(context);
		autoLogin = LoginPreferences.isAutoLogin(context);
		return true;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public String getImsi() {
		return imsi;
	}

	public boolean isRememberPassword() {
		return rememberPassword;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public static boolean shouldClearCache() {
		// True only after init saw a changed version code and before clearCacheFlag runs.
		return context != null && sdkPrefs(context).getBoolean("clear_cache", false);
	}

	public static void clearCacheFlag() {
		if (context != null) {
			// Writes false rather than removing the key; a read gives false either way.
			sdkPrefs(context).edit().putBoolean("clear_cache", false).commit();
		}
	}
}
