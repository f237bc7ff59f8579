/*
 * Start-up step to run before LocalSession is used. It keeps the application context and the IMSI,
 * then compares the package's version code with the one saved last time to set clear_cache.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.nd.commplatform.config.AppConfig;

/**
 * Start-up of the SDK: keeps the application context for LocalSession, the SIM's IMSI in
 * AppConfig, and marks the SD card caches for clearing when the app's version changed since the
 * last start.
 */
public final class SdkInitializer {

	private SdkInitializer() {
	}

	public static void init(final Context context) throws PackageManager.NameNotFoundException {
		// The application context is kept rather than the caller's, so this static field never
		// holds an activity.
		LocalSession.context = context.getApplicationContext();
		AppConfig.imsi = GuidStore.getPhoneId(context);
		final int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		final SharedPreferences prefs = LocalSession.sdkPrefs(context);
		final SharedPreferences.Editor editor = prefs.edit().putInt("version_code", versionCode);
		// The default is the current code, so a first start with nothing saved sets no flag; a
		// saved 3 against a current 4 sets it.
		if (prefs.getInt("version_code", versionCode) != versionCode) {
			editor.putBoolean("clear_cache", true);
		}
		// The current code is written on every start, so the next start compares against it and
		// the flag is raised once per change.
		editor.commit();
	}
}
