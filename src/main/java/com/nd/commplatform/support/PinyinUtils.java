/*
 * Turns names into upper-case pinyin through a character-to-reading table. load reads that table
 * from a zip raw resource the first time it is needed, under the class lock, and keeps it for the
 * life of the process. toPinyin looks up each char and joins the results.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.res.RawIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Spells names in pinyin, so friend lists sort and search Chinese names by their letters. The
 * readings come from pinyin.txt in raw/nd_res: a reading, a space, then its characters.
 */
public final class PinyinUtils {

	/**
	 * Null until the first load, then the same map for good, even when reading failed and left it
	 * empty or partial.
	 */
	private static HashMap<Character, String> readings;

	private PinyinUtils() {
	}

	/**
	 * Each Chinese character becomes its reading, the rest is kept, all in upper case: "张三"
	 * gives "ZHANGSAN", "Tom" gives "TOM". A null name gives "".
	 */
	public static String toPinyin(Context context, String name) {
		if (name == null) {
			return "";
		}
		// Only the first caller's context is used to read the resource; later contexts are
		// ignored.
		HashMap<Character, String> table = load(context);
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Lookup is per UTF-16 char, so each half of a surrogate pair is looked up on its own
			// and copied through when unlisted.
			String reading = table.get(Character.valueOf(c));
			builder.append(reading != null ? reading : String.valueOf(c));
		}
		return builder.toString().toUpperCase();
	}

	/** A character listed under several readings keeps the first. An unreadable table is empty. */
	private static synchronized HashMap<Character, String> load(Context context) {
		if (readings == null) {
			// The map is stored before reading, so after an IOException the partial map stays and
			// the resource is never read again.
			readings = new HashMap<Character, String>();
			try {
				InputStream in = context.getResources().openRawResource(RawIds.ndRes);
				ZipInputStream zip = new ZipInputStream(in);
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					if (entry.getName().equals("pinyin.txt")) {
						// The reader wraps the zip stream itself, which yields only the current
						// entry's bytes.
						BufferedReader reader = new BufferedReader(new InputStreamReader(zip, "UTF-8"));
						String line;
						while ((line = reader.readLine()) != null) {
							int space = line.indexOf(' ');
							// Lines without a space, or starting with one, are skipped.
							if (space > 0) {
								String reading = line.substring(0, space);
								// Every char after the first space gets the reading, including any
								// further spaces in the line.
								for (int i = space + 1; i < line.length(); i++) {
									Character c = Character.valueOf(line.charAt(i));
									if (!readings.containsKey(c)) {
										readings.put(c, reading);
									}
								}
							}
						}
						// Only pinyin.txt is read; the entries after it are not opened.
						break;
					}
				}
				zip.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return readings;
	}
}
