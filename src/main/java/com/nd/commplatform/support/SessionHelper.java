/*
 * Builds cipher keys from the app key, the session id and the device GUID, keeps the server's
 * public key read from preferences, and reports device facts for requests. Each call makes a new
 * SymmetricCipher from AppConfig's values, so those must be set before any encryption.
 * getPublicKey returns only what the last getStoredPublicKey decoded.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.telephony.SmsManager;
import android.util.Base64;

import com.nd.common.util.SymmetricCipher;
import com.nd.commplatform.config.AppConfig;

import java.security.GeneralSecurityException;

/**
 * The packet ciphers' keys, the server's public key, the session and the device facts the
 * requests send.
 *
 * Keys: encryption type 1 uses the app key, type 2 (getKey) the session with the app key, type 4
 * the device GUID with the app key; the handshake signs with the GUID and the app key.
 */
public final class SessionHelper {

	/**
	 * Decoded key bytes; null until getStoredPublicKey runs, or when nothing is saved.
	 */
	private static byte[] publicKey;

	public static byte[] encrypt(final byte[] body) throws GeneralSecurityException {
		// The key is the app key's bytes in the platform's default charset.
		return new SymmetricCipher(AppConfig.appKey.getBytes()).encrypt(body);
	}

	public static byte[] decrypt(final byte[] body) throws GeneralSecurityException {
		return new SymmetricCipher(AppConfig.appKey.getBytes()).decrypt(body);
	}

	public static byte[] encrypt(final byte[] body, final Context context) throws GeneralSecurityException {
		// Same key as getSignKey: GUID "g1" with app key "k" gives the bytes of "g1k"; the GUID is
		// created on first use.
		return new SymmetricCipher((GuidStore.getGuid(context) + AppConfig.appKey).getBytes()).encrypt(body);
	}

	public static byte[] getKey() {
		// Session id first: session "s" with app key "k" gives the bytes of "sk".
		return (AppConfig.sessionId + AppConfig.appKey).getBytes();
	}

	public static byte[] getSignKey(final Context context) {
		return (GuidStore.getGuid(context) + AppConfig.appKey).getBytes();
	}

	/** The server's public key (X.509) as last loaded by getStoredPublicKey. */
	public static byte[] getPublicKey() {
		return publicKey;
	}

	/** Loads the saved public key of the server; returns it in Base64, or null if none was saved. */
	public static String getStoredPublicKey(final Context context) {
		final String key = prefs(context).getString("PubKey", null);
		// Overwrites the cached bytes on every call; a malformed stored string makes Base64.decode
		// throw IllegalArgumentException.
		publicKey = key == null ? null : Base64.decode(key, Base64.DEFAULT);
		return key;
	}

	public static void savePublicKey(final Context context, final String key) {
		// Stores the text as given; publicKey changes only when getStoredPublicKey runs again.
		prefs(context).edit().putString("PubKey", key).commit();
	}

	private static SharedPreferences prefs(final Context context) {
		return context.getSharedPreferences("nd_public_key", Context.MODE_PRIVATE);
	}

	public static String getSessionKey(final Context context) {
		// Reads AppConfig.sessionId; the context is not used.
		return AppConfig.sessionId;
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	public static String getPlatformVersion() {
		// Fixed text sent as the SDK version, not read from the package.
		return "3.1.6";
	}

	public static int getAppVersionCode(final Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (final PackageManager.NameNotFoundException e) {
			// 0 when the package manager does not know this app's own package.
			return 0;
		}
	}

	public static int getScreenWidth(final Context context) {
		// Display metrics follow the current orientation, so width and height swap on rotation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(final Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static Bitmap toBitmap(final byte[] data) {
		// decodeByteArray returns null for bytes it cannot decode; a null array throws on
		// data.length.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static void sendMessage(final String to, final String text, final Context context) {
		// No sent or delivery intents are passed, so no result comes back; the context parameter
		// is not used.
		SmsManager.getDefault().sendTextMessage(to, null, text, null, null);
	}
}
