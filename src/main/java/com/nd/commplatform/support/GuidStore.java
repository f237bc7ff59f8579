/*
 * Keeps one random UUID in private shared preferences, so every call and every restart returns the
 * same GUID, and reads the subscriber id from TelephonyManager.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * The device's identity sent to the server: a GUID made once and kept, and the SIM's IMSI.
 */
public final class GuidStore {

	public static String createGuid(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("nd_guid", Context.MODE_PRIVATE);
		String guid = prefs.getString("guid", null);
		// Only the first call, or one after the app's data was cleared, makes a GUID; commit
		// writes it before it is returned.
		if (guid == null) {
			guid = UUID.randomUUID().toString();
			prefs.edit().putString("guid", guid).commit();
		}
		return guid;
	}

	/**
	 * Same result as createGuid; the GUID is made on first use.
	 */
	public static String getGuid(final Context context) {
		return createGuid(context);
	}

	/** The IMSI, or null when there is no SIM or the system withholds it. */
	public static String getPhoneId(final Context context) {
		try {
			// getSubscriberId throws SecurityException when the phone-state permission is missing,
			// which becomes null here.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (final SecurityException e) {
			return null;
		}
	}
}
