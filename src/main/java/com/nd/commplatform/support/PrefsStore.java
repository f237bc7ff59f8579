/*
 * Stores three strings, a contacts MD5 code, a public key model and an upload time, in a
 * preferences file named after the current login name. Each getter returns null when its key is
 * absent. Each setter commits at once and returns true unless an exception is thrown, in which
 * case it prints the exception and returns false.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.commplatform.CommPlatformFacade;

public class PrefsStore {

	public static String getContactsMd5(Context context) {
		return getPrefs(context).getString("contacts_md5code", null);
	}

	public static boolean setContactsMd5(Context context, String Md5Code) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putString("contacts_md5code", Md5Code);
			editor.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	

	public static String getPubKeyModel(Context context) {
		return getPrefs(context).getString("pubKeyModel", null);
	}

	public static boolean setPubKeyModel(Context context, String pubcKeyMode) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putString("pubKeyModel", pubcKeyMode);
			editor.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static String getUploadTime(Context context) {
		return getPrefs(context).getString("uploadTime", null);
	}

	public static boolean setUploadTime(Context context, String time) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putString("uploadTime", time);
			editor.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// Preferences are kept per login name
	private static SharedPreferences getPrefs(Context context) {
		// The login name is fetched on every call, so after a login change later reads and writes
		// go to the new name's file.
		return context.getSharedPreferences(CommPlatformFacade.getInstance()
				.getLoginName(), 32768);
	}

	private static SharedPreferences.Editor getEditor(Context context) {
		return getPrefs(context).edit();
	}

}
