/*
 * Holds the platform's runtime state as public static fields that any class reads and writes
 * directly, with no locking. The web page addresses are built from ServerConfig.server when the
 * class loads. reset drops the signed-in user between sign-ins, while the app fields, the session
 * id and the server time keep their values.
 */
package com.nd.commplatform.config;

import android.os.Environment;

import com.nd.commplatform.NdMiscCallbackListener;

import java.util.HashMap;
import java.util.List;

/**
 * The platform's state: the app, the session, the signed-in user, payment and debug settings.
 */
public final class AppConfig {

	/**
	 * The app id; AccountHolder sends it when it asks for module switches.
	 */
	public static int appId;
	public static String appKey;
	public static String appName;
	public static String appToken;
	public static String userToken;
	public static String host;
	public static String encodedKey;

	/** The session the server gave in the handshake (act 1); null when there is none. */
	public static String sessionId;
	public static String serverTime;
	/** Whether a user is signed in on the current session. */
	public static boolean loggedIn;

	/**
	 * The signed-in user's uin. AccountHolder reads it at call time for the user info and the
	 * portrait.
	 */
	public static String uin;
	public static String currentUin;
	public static long userId;
	public static String userName;
	public static String nickName;
	public static String payUserName;
	public static String phoneNum;
	public static String password;
	public static String autoLoginSign;
	public static String checkSum;
	/**
	 * Checksum of the user's portrait. AccountHolder sends an empty string when it is null, and
	 * reset does not clear it.
	 */
	public static String photoCheckSum;
	public static int maxUserCount;
	public static String lastUploadContactTime;
	public static int hasPhoneNum;
	public static boolean hasBind91;

	public static boolean hasPayPassword;
	public static String needCheckPayPassword;
	public static String balance;
	public static String balanceText;
	/**
	 * These are raw collection types, so callers must cast what they take out. reset sets
	 * orderStatuses to null but leaves cachedItems.
	 */
	public static HashMap orderStatuses;
	public static List cachedItems;
	public static boolean featureEnabled;

	public static boolean debug;
	public static boolean debugMode;
	public static boolean testMode;
	public static boolean versionUpdateDebug;
	public static boolean debugUrlDisabled;

	public static String imsi;
	public static String messageTarget;
	public static String smsServerPhoneNum;
	public static String servicePhone;
	/** Screen level, worked out once; -1 until then. */
	public static int invalidCode = -1;
	public static int successCode;
	/** 0 portrait. */
	public static int pageMode;
	public static NdMiscCallbackListener.OnPlatformBackground backgroundListener;

	/** Web pages, on the same server as the requests; commands in pages are links under blankUrl. */
	public static String blankUrl = ServerConfig.server + "/blank/";
	/**
	 * Each address is fixed when this class loads, so a later change to ServerConfig.server does
	 * not reach it unless it is reassigned.
	 */
	public static String snsUrl = ServerConfig.server + "/web/sns";
	public static String serviceUrl = ServerConfig.server + "/web/service";
	public static String loginUrl = ServerConfig.server + "/web/login";

	public static String getSmsCachePath() {
		// Rebuilt from the external storage root on every call; this method does not create the
		// folder.
		return Environment.getExternalStorageDirectory() + "/ndcommplatform/sms";
	}

	/** Forgets the signed-in user; the handshake's session stays for the next sign-in. */
	public static void reset() {
		// sessionId, serverTime, photoCheckSum and the pay-password flags are left alone, so a new
		// sign-in can reuse the session.
		loggedIn = false;
		uin = null;
		currentUin = null;
		userId = 0;
		userName = null;
		nickName = null;
		payUserName = null;
		phoneNum = null;
		password = null;
		autoLoginSign = null;
		checkSum = null;
		userToken = null;
		appToken = null;
		hasBind91 = false;
		// Only debugMode goes back to false; debug, testMode and the other debug flags keep their
		// values.
		debugMode = false;
		balance = null;
		orderStatuses = null;
	}
}
