/*
 * Returns the device's Wi-Fi MAC address as Base64 text and caches it in the nd_device_mac
 * preferences, so later calls skip the Wi-Fi service. A blank cached value triggers a fresh read.
 * If the Wi-Fi info has no address, nothing is saved and an empty string is returned.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import android.util.Base64;

public class MacAddressProvider {

	public static String getMacAddress2(Context context) {
		String mac = null;

		SharedPreferences shre = getPrefs(context);
		mac = shre.getString("nd_imei_mac", null);

		if (mac == null || mac.trim().equals("".trim())) {

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			mac = info.getMacAddress();

			if (mac != null) {
				// The cached form is the Base64 of the address bytes without line breaks, so a
				// cached result matches a fresh one.
				mac = Base64.encodeToString(mac.getBytes(), Base64.NO_WRAP);
				saveMacAddress(context, mac);
			}
		}

		return mac == null ? "" : mac;
	}

	private static boolean saveMacAddress(Context context, String mac) {
		try {
			SharedPreferences.Editor editor = getPrefs(context).edit();
			editor.putString("nd_imei_mac", mac);
			editor.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("nd_device_mac",
				32768);
	}
}
