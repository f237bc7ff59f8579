/*
 * Keeps an ordered list of third-party platform ids with usage counts, saved as JSON in
 * 3rd_platform_config.json among the app's private files. The constructor loads the file if it
 * exists and starts empty on any error. filterPlatforms adds unseen ids with count 0 and returns
 * the given platforms in stored order. recordUsage raises a platform's count and moves it to the
 * front. Both rewrite the whole file before returning.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.entry.NdThirdPartyPlatform;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyPlatformStore {

	/**
	 * List position sets the display order; the usage count plays no part in sorting.
	 */
	private Vector platforms = new Vector(5);

	public ThirdPartyPlatformStore(Context context) {
		try {
			load(context);
		} catch (Exception e) {
		}
	}

	private void load(Context context) throws IOException, JSONException {
		File srcFile = context
				.getFileStreamPath("3rd_platform_config.json");
		if (srcFile.exists()) {
			byte[] data = new byte[(int) srcFile.length()];
			FileInputStream inFile = new FileInputStream(srcFile);
			DataInputStream inStream = new DataInputStream(inFile);
			inStream.readFully(data);

			// Expected shape is {"array":[{"type":id,"count":n},...]}; a missing field throws and
			// stops loading, keeping the entries read before it.
			JSONObject v = new JSONObject(new String(data));
			JSONArray array = v.getJSONArray("array");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				String key = item.getString("type");
				int index = item.getInt("count");
				platforms.add(new PendingRequest(key, index));
			}
			inStream.close();
			inFile.close();
		}
	}

	private void save(Context context) throws IOException, JSONException {
		File srcFile = context
				.getFileStreamPath("3rd_platform_config.json");
		// createNewFile does nothing if the file exists; the stream below truncates and overwrites
		// it.
		srcFile.createNewFile();

		JSONObject v = new JSONObject();
		JSONArray array = new JSONArray();
		for (int i = 0; i < platforms.size(); i++) {
			PendingRequest item = (PendingRequest) platforms.elementAt(i);
			JSONObject obj = new JSONObject();
			obj.put("type", item.key);
			obj.put("count", item.index);

			array.put(obj);
		}
		v.put("array", array);

		FileOutputStream out = new FileOutputStream(srcFile);
		out.write(v.toString().getBytes());
		out.close();
	}

	// Orders the given platforms by the stored sequence; unknown ones are appended to it
	public final List filterPlatforms(Context context, List items) {
		Iterator ptrItem = items.iterator();
		while (ptrItem.hasNext()) {
			NdThirdPartyPlatform platform = (NdThirdPartyPlatform) ptrItem
					.next();
			boolean flag = false;
			// Ids match ignoring case, here and in every comparison below.
			for (int i = platforms.size(); i-- > 0;) {
				if (((PendingRequest) platforms.elementAt(i)).key
						.equalsIgnoreCase(platform.getPlatformId())) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				platforms.add(new PendingRequest(platform.getPlatformId(), 0));
			}
		}

		// Example: stored [qq, wx] and items [WX, sina, QQ]; sina is appended, giving [qq, wx,
		// sina], and the result is [QQ, WX, sina].
		Vector sortedPlatforms = new Vector(items.size());
		for (int i = 0; i < platforms.size(); i++) {
			ptrItem = items.iterator();
			while (ptrItem.hasNext()) {
				NdThirdPartyPlatform platform = (NdThirdPartyPlatform) ptrItem
						.next();
				if (platform.getPlatformId()
						.equalsIgnoreCase(
								((PendingRequest) platforms.elementAt(i)).key)) {
					sortedPlatforms.add(platform);
					// Matched platforms are removed from the caller's list; the break right after
					// keeps the iterator from being used once the list has changed.
					items.remove(platform);
					break;
				}
			}
		}

		try {
			save(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sortedPlatforms;
	}

	// Counts a use of the platform and moves it to the front
	public final void recordUsage(Context context, String platform) {
		// An unknown platform id changes no entry, but the file is still rewritten.
		boolean flag = false;
		int index = -1;
		for (int i = 0; i < platforms.size(); i++) {
			if (platform.equalsIgnoreCase(((PendingRequest) platforms
					.elementAt(i)).key)) {
				flag = true;
				index = i;
				((PendingRequest) platforms.elementAt(i)).index++;
				break;
			}
		}
		if (flag) {
			// Example: [qq, wx, sina] after recordUsage("SINA") becomes [sina, qq, wx], with
			// sina's count up by one.
			PendingRequest pedingRequest = (PendingRequest) platforms
					.remove(index);
			platforms.insertElementAt(pedingRequest, 0);
		}

		try {
			save(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One stored platform: its type key and how often it was used. */
	private static final class PendingRequest {
		final String key;
		/**
		 * Usage count, saved under the JSON key count.
		 */
		int index;

		PendingRequest(String key, int index) {
			this.key = key;
			this.index = index;
		}
	}

}
