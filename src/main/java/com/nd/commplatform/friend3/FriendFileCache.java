/*
 * Stores each account's friend list as one JSON file, named after the user, under
 * ndcommplatform/friend on external storage, and deletes stale files. saveFriends writes an object
 * whose "friend" array holds one object per entry that has a profile, with short keys for the
 * fields. loadFriends reads the whole file back, and parseFriends rebuilds FriendEntry objects
 * from it. Every method does nothing when external storage is not mounted.
 */
package com.nd.commplatform.friend3;

import android.os.Environment;

import com.nd.commplatform.entry.NdSex;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendFileCache implements FriendStorage {

	public static void cleanStaleFiles() {

		if (!isStorageMounted())
			return;

		String fullBase = getFriendDir();
		File dir = new File(fullBase);

		String[] files = dir.list();
		if (files != null) {
			for (String filename : files) {
				String fullName = new StringBuilder()
						.append(fullBase)
						.append(filename)
						.toString();
				deleteIfStale(fullName);
			}
		}
	}

	private static boolean deleteIfStale(String filename) {
		try {
			File file = new File(filename);
			if (!file.exists())
				return true;

			if (file.isDirectory())
				return false;

			long lastModify = file.lastModified();
			long current = System.currentTimeMillis();
			// Age is counted in whole days by integer division, so a file 16 days old is deleted
			// and one 15.9 days old (15) is kept. The current > lastModify test keeps a file dated
			// in the future from being judged by a negative age.
			if (current > lastModify && (current - lastModify) / (24 * 60 * 60 * 1000) > 15) {
				file.delete();
				return true;
			}

			// Empty files are also removed, since an empty string fails to parse as a JSONObject
			// in loadFriends.
			if (file.length() <= 0) {
				file.delete();
				return true;
			}

			return false;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns null, not an empty list, when the array is empty; FriendList.setFriends turns that
	 * into an empty list. A missing "friend" key throws, which loadFriends treats as a corrupt
	 * file.
	 */
	private static List parseFriends(String content) throws JSONException {

		JSONObject json = new JSONObject(content);
		JSONArray array = (JSONArray) json.get("friend");
		int count = array.length();
		List friends = null;
		for (int i = 0; i < count; i++) {

			JSONObject currFri = array.getJSONObject(i);

			// State is not stored, so every loaded entry starts at 0 and is visible until a sync
			// marks it otherwise. The alias is not stored either; it comes back from the server
			// records.
			FriendEntry fi = new FriendEntry();

			// A field saved as null is left out of the file, so each is read with optString.
			String temp = currFri.optString("tm");
			if (temp == null)
				temp = "";
			fi.setTimeMark(temp);
			fi.setUserName(currFri.optString("un"));

			FriendUserInfo ui = new FriendUserInfo();

			ui.setHometown(currFri.optString("bd"));
			ui.setBirthday(currFri.optString("bm"));
			ui.setSignature(currFri.optString("by"));
			ui.setCompany(currFri.optString("cs"));
			ui.setCityCode(currFri.optString("ct"));
			ui.setEmail(currFri.optString("em"));
			ui.setNickName(currFri.optString("nn"));
			ui.setPhone(currFri.optString("pt"));
			ui.setProvinceCode(currFri.optString("pv"));

			// Mirrors the writer's encoding: "0" is female and "1" is male. Anything else,
			// including the "2" written for unknown, becomes NdSex.NULL.
			String sex = currFri.optString("sx");
			if ("0".equals(sex)) {
				ui.setSex(NdSex.Female);
			} else if ("1".equals(sex)) {
				ui.setSex(NdSex.Male);
			} else {
				ui.setSex(NdSex.NULL);
			}

			ui.setAddress(currFri.optString("tn"));
			ui.setUserId(currFri.optString("un"));

			fi.setUserInfo(ui);

			if (null == friends)
				friends = new ArrayList();
			friends.add(fi);

		}

		return friends;
	}

	private static boolean isStorageMounted() {
		return android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private static String getFriendDir() {
		String baseDir = android.os.Environment.getExternalStorageDirectory().getPath();
		// Falls back to /sdcard when the platform gives no path.
		if (null == baseDir || baseDir.equals(""))
			baseDir = "/sdcard";
		return new StringBuilder()
				.append(baseDir)
				.append(File.separator)
				.append("ndcommplatform")
				.append(File.separator)
				.append("friend")
				.append(File.separator)
				.toString();
	}

	private static String getFriendFile(String userName) {
		String dir = getFriendDir();
		return new StringBuilder()
				.append(dir)
				.append(userName)
				.toString();
	}

	@Override
	public final List loadFriends(String userName) {

		List friends = null;

		if (isStorageMounted()) {
			File dir = new File(getFriendDir());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String filePath = getFriendFile(userName);
			File file = new File(filePath);
			if (file.exists()) {
				char[] buffer = new char[1024];
				StringBuilder builder = new StringBuilder();
				try {
					FileReader reader = new FileReader(filePath);
					while (true) {
						int read = reader.read(buffer);
						if (read != -1) {
							builder.append(buffer, 0, read);
							continue;
						}

						break;
					}
					reader.close();
					friends = parseFriends(builder.toString());

				} catch (Exception e) {
					// Any read or parse failure deletes the file, so the next load starts from no
					// stored list instead of failing again on the same data.
					file.delete();
					e.printStackTrace();
				}

			}
		}
		return friends;
	}

	@Override
	public final void saveFriends(String userName, List friends) {

		if (isStorageMounted()) {

			JSONObject root = new JSONObject();

			JSONArray jFriends = new JSONArray();
			// friends is FriendList's own list, which setFriends never leaves null.
			int size = friends.size();
			for (int i = 0; i < size; i++) {
				try {
					FriendEntry entry = (FriendEntry) friends.get(i);
					FriendUserInfo fi = entry.getUserInfo();
					// Entries with no profile yet are not saved; they return on the next sync as
					// new server records.
					if (null != fi) {

						JSONObject fri = new JSONObject();
						fri.put("tm", entry.getTimeMark());
						fri.put("bd", fi.getHometown());
						fri.put("bm", fi.getBirthday());
						fri.put("by", fi.getSignature());
						fri.put("cs", fi.getCompany());
						fri.put("ct", fi.getCityCode());
						fri.put("em", fi.getEmail());
						fri.put("nn", fi.getNickName());
						fri.put("pt", fi.getPhone());
						fri.put("pv", fi.getProvinceCode());
						fri.put("sx", fi.getSex() == NdSex.Female ? "0" : fi.getSex() == NdSex.Male ? "1" : "2");
						fri.put("tn", fi.getAddress());
						fri.put("un", fi.getUserId());

						jFriends.put(fri);
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}

			}

			try {
				root.put("friend", jFriends);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			File dir = new File(getFriendDir());
			dir.mkdirs();

			String fn = getFriendFile(userName);

			File file = new File(fn);
			file.delete();

			FileWriter writer;
			try {
				writer = new FileWriter(fn);
				writer.write(root.toString());
				writer.close();

			}
			catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

}
