/*
 * Keeps the login screen's fields in the nd_login preference file. Getters read the file directly,
 * while every setter writes into one shared Editor held in the static cache field. commit adds the
 * current IMSI, writes everything and drops that editor. A set value stays invisible to the
 * getters until commit, and setters called from different places all join the same pending write.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the login screen remembers: account, password, the remember and auto-login choices, the
 * auto-login sign, the session key, and the SIM (IMSI) they were saved with. Setters collect in
 * cache until commit.
 */
public final class LoginPreferences {

	/**
	 * Pending editor shared by all setters; null when nothing is waiting to be written.
	 */
	public static SharedPreferences.Editor cache;

	private static SharedPreferences prefs(final Context context) {
		return context.getSharedPreferences("nd_login", Context.MODE_PRIVATE);
	}

	/**
	 * The first setter after a commit creates the editor; later ones reuse it, so their changes
	 * are written together.
	 */
	private static SharedPreferences.Editor edit(final Context context) {
		if (cache == null) {
			cache = prefs(context).edit();
		}
		return cache;
	}

	public static void setUserName(final Context context, final String userName) {
		edit(context).putString("account", userName);
	}

	public static String getUserName(final Context context) {
		return prefs(context).getString("account", null);
	}

	public static void setPassword(final Context context, final String password) {
		edit(context).putString("password", password);
	}

	public static String getPassword(final Context context) {
		return prefs(context).getString("password", null);
	}

	public static void setSessionKey(final Context context, final String sessionKey) {
		edit(context).putString("session_key", sessionKey);
	}

	public static String getSessionKey(final Context context) {
		return prefs(context).getString("session_key", null);
	}

	public static void setAutoLoginSign(final Context context, final String sign) {
		edit(context).putString("auto_login_sign", sign);
	}

	public static void setAutoLogin(final Context context, final boolean autoLogin) {
		edit(context).putBoolean("auto_login", autoLogin);
	}

	public static boolean isAutoLogin(final Context context) {
		return prefs(context).getBoolean("auto_login", false);
	}

	public static void setRememberPassword(final Context context, final boolean remember) {
		edit(context).putBoolean("remember_password", remember);
	}

	public static boolean isRememberPassword(final Context context) {
		return prefs(context).getBoolean("remember_password", false);
	}

	public static String getImsi(final Context context) {
		return prefs(context).getString("imsi", null);
	}

	/** Saves what was set, with the SIM now in the phone. */
	public static void commit(final Context context) {
		// The IMSI is stored on every commit, so the saved values always carry the SIM present
		// when they were written; it is null without a SIM or the permission.
		edit(context).putString("imsi", GuidStore.getPhoneId(context)).commit();
		// The next setter then starts a new editor instead of reusing one already committed.
		cache = null;
	}

	/** Forgets the password, the auto-login sign and both choices at once. */
	public static void clearLoginInfo(final Context context) {
		// The account and session key stay saved. Anything set earlier and still pending is
		// written along with these removals.
		edit(context).remove("password").remove("auto_login_sign").remove("auto_login").remove("remember_password");
		commit(context);
	}
}
