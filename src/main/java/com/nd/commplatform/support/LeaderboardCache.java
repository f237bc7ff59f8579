/*
 * Keeps per-name leaderboard records in memory as string maps and persists them in a private app
 * file. Each name takes one line in the form name:h,l,c,text. Both constructors load the file
 * first: readFile fills rankMap and returns the concatenated non-blank lines, and the map is
 * cleared when that text is empty. The three-argument constructor then folds one value into the
 * record for a name. Nothing reaches disk until save is called, and toRankInfos turns the map into
 * NdUploadRankInfo objects.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.commplatform.entry.NdUploadRankInfo;
import com.nd.common.util.DigestUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LeaderboardCache
{
	private String fileName = "ND_LEADERBOARD";
	/**
	 * Maps a name to a HashMap holding the four values as strings under the keys below; every
	 * record created in this class gets all four keys.
	 */
	private HashMap rankMap = new HashMap();
	private String countKey= "c";
	private String scoreKey = "h";
	private String rankKey = "l";
	private String textKey = "text";
	private Context context;

	public LeaderboardCache(Context context)
	{
		this.context = context;
		boolean checksum = verifyChecksum(readFile());
		if (!checksum)
			this.rankMap.clear();
	}

	public LeaderboardCache(Context context, int paramInt, String paramString) {
		this.context = context;
		boolean bool = verifyChecksum(readFile());
		if (!bool) {
			this.rankMap.clear();
		}
		
		HashMap uploadRankInfo = (HashMap)this.rankMap.get(paramString);
		
		// Stored values are parsed with Integer.parseInt, so a record read from the file with a
		// non-numeric field throws out of the constructor.
		int score = uploadRankInfo != null ? Integer.parseInt((String)uploadRankInfo.get(this.scoreKey)) : 0;
		
		HashMap uploadRankInfo2 = (HashMap)this.rankMap.get(paramString);
		
		int rank = uploadRankInfo2 != null ? Integer.parseInt((String)uploadRankInfo2.get(this.rankKey)) : 0;
		
		// Example with a stored record h=10, l=5: a value of 12 raises h to 12; a value of 3 is
		// not above 10 but is below 5, so l becomes 3; a value of 7 changes neither. With no
		// record, both start at 0, so a positive value sets h and a negative one sets l.
		if (paramInt > score) {
			HashMap uploadRankInfo3 = (HashMap)this.rankMap.get(paramString);
			if (uploadRankInfo3 == null) {
				uploadRankInfo3 = new HashMap();
				
				uploadRankInfo3.put(this.scoreKey, "0");
				uploadRankInfo3.put(this.rankKey, "0");
				uploadRankInfo3.put(this.countKey, "0");
				uploadRankInfo3.put(this.textKey, "".trim());
				this.rankMap.put(String.valueOf(paramString), uploadRankInfo3);
			}

			uploadRankInfo3.put(this.scoreKey, "" + paramInt);
		} else if (paramInt < rank) {
			HashMap uploadRankInfo4 = (HashMap)this.rankMap.get(paramString);
			if (uploadRankInfo4 == null) {
				uploadRankInfo4 = new HashMap();
				
				uploadRankInfo4.put(this.scoreKey, "0");
				uploadRankInfo4.put(this.rankKey, "0");
				uploadRankInfo4.put(this.countKey, "0");
				uploadRankInfo4.put(this.textKey, "".trim());
				this.rankMap.put(String.valueOf(paramString), uploadRankInfo4);
			}
			
			uploadRankInfo4.put(this.rankKey, "" + paramInt);
		}
		HashMap uploadRankInfo5 = (HashMap)this.rankMap.get(paramString);
		if (uploadRankInfo5 == null) {
			uploadRankInfo5 = new HashMap();
			
			uploadRankInfo5.put(this.scoreKey, "0");
			uploadRankInfo5.put(this.rankKey, "0");
			uploadRankInfo5.put(this.countKey, "0");
			uploadRankInfo5.put(this.textKey, "".trim());
			this.rankMap.put(String.valueOf(paramString), uploadRankInfo5);
		}
		
		// Whichever branch ran, c is then set to the value and the text to null. A record is
		// created if none exists, so after this constructor the name always has an entry.
		uploadRankInfo5.put(this.countKey, "" + paramInt);
		HashMap uploadRankInfo6 = (HashMap)this.rankMap.get(paramString);
		if (uploadRankInfo6 == null) {
			uploadRankInfo6 = new HashMap();
			
			uploadRankInfo6.put(this.scoreKey, "0");
			uploadRankInfo6.put(this.rankKey, "0");
			uploadRankInfo6.put(this.countKey, "0");
			uploadRankInfo6.put(this.textKey, "".trim());
			this.rankMap.put(String.valueOf(paramString), uploadRankInfo6);
		}
		// save writes this null as the text 'null', which readFile turns back into an empty
		// string.
		uploadRankInfo6.put(this.textKey, null);
	}

	// Only an empty file content fails; the stored hash is compared but the result is not used.
	private boolean verifyChecksum(String checksum)
	{
		// readFile returns an empty string when the file is missing, unreadable or holds only
		// blank lines, and the constructors then clear the map.
		if ((checksum == null) || (checksum.trim().equals("".trim()))) {
			return false;
		}
		try {
			String str1 = DigestUtil.digestHex(checksum.getBytes("utf-8"));
			SharedPreferences sharedPreferences = this.context.getSharedPreferences("nd_leaderboard", 0x8000);
			String str2 = sharedPreferences.getString("nd_md5", null);
			if (str2 != null)
			{
				str1.equals(str2);
			}
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
		}
		
		return true;
	}

	private String readFile()
	{
		StringBuffer buffer = new StringBuffer();
		BufferedReader bufReader;
		try {
			FileInputStream input = this.context.openFileInput(fileName);
			bufReader = new BufferedReader(new InputStreamReader(input));
			while (true) {
				String line = bufReader.readLine();
				if (line == null) {
					break;
				}
				if ((line == null) || (line.trim().equals("".trim())))
				{
					continue;
				}
				// Every non-blank line is added to the returned text without its line break, even
				// one that fails to parse below.
				buffer.append(line);
				if ((line == null) || (line.trim().equals("".trim())))
				{
					continue;
				}
				// A line with no ':' or with several is skipped, so a name containing ':' cannot
				// be read back.
				String[] arrayOfString = line.split(":");
				if (arrayOfString.length != 2) {
					continue;
				}
				// The -1 limit keeps a trailing empty text field, so 'a:1,2,3,' still yields four
				// values; a text containing ',' gives more than four and the line is dropped.
				String[] values = arrayOfString[1].split(",", -1);
				if (values.length != 4) {
					continue;
				}
				HashMap uploadRankInfo = new HashMap();
				uploadRankInfo.put(this.scoreKey, values[0]);
				uploadRankInfo.put(this.rankKey, values[1]);
				uploadRankInfo.put(this.countKey, values[2]);
				
				if ((values[3].equals("null")) || (values[3].equals("".trim()))) {
					uploadRankInfo.put(this.textKey, "".trim());
				} else {
					uploadRankInfo.put(this.textKey, values[3]);
				}
				// A later line with the same name replaces the earlier record.
				this.rankMap.put(arrayOfString[0], uploadRankInfo);
			}

			input.close();
			bufReader.close();
		}
		catch (FileNotFoundException localFileNotFoundException) {
			Log.d("UserRankFileUtil", "No Offline Leaderboard File.");
		}
		catch (IOException localIOException)
		{
			Log.d("UserRankFileUtil", "Read Offline Leaderboard File Fail.");
		}
		return buffer.toString();
	}

	/**
	 * Empties memory only; the file changes at the next save.
	 */
	public final void clear() {
		this.rankMap.clear();
	}

	public final void save(Context context) {
		try {
			// MODE_PRIVATE replaces the whole file with the current map, so records cleared from
			// memory are gone from disk after the next save. I/O failures are ignored, and the
			// context passed in is used, not the constructor's.
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			
			StringBuffer buffer = new StringBuffer();
			Set uploadRankInfos = this.rankMap.entrySet();
			
			for (Map.Entry entry : (Set<Map.Entry>)uploadRankInfos)
			{
				buffer.append((String)entry.getKey());
				buffer.append(":");
				buffer.append((String)((HashMap)entry.getValue()).get(this.scoreKey));
				buffer.append(",");
				buffer.append((String)((HashMap)entry.getValue()).get(this.rankKey));
				buffer.append(",");
				buffer.append((String)((HashMap)entry.getValue()).get(this.countKey));
				buffer.append(",");
				buffer.append((String)((HashMap)entry.getValue()).get(this.textKey));
				// Lines end in CRLF; readLine strips both characters when reading back.
				buffer.append("\r\n");
			}
			out.write(buffer.toString().getBytes("utf-8"));
			out.flush();
			out.close();
		}
		catch (FileNotFoundException e) {
		}
		catch (IOException e) {
		}
	}

	public final List toRankInfos() {
		if ((this.rankMap == null) || (this.rankMap.isEmpty()))
		{
			// An empty cache yields null, not an empty list.
			return null;
		}
		List rankInfoList = new ArrayList();
		Set uploadRankInfos = this.rankMap.entrySet();
		
		for (Map.Entry entry : (Set<Map.Entry>)uploadRankInfos)
		{
			NdUploadRankInfo localUploadRankInfo = new NdUploadRankInfo();
			
			localUploadRankInfo.setName((String)entry.getKey());
			HashMap uploadRankInfo = (HashMap)entry.getValue();
			
			// Fields map across as stored: h goes to rank, l to time and c to score. The list
			// order follows HashMap iteration and is unspecified.
			localUploadRankInfo.setRank(Integer.parseInt((String)uploadRankInfo.get(this.scoreKey)));
			localUploadRankInfo.setTime(Integer.parseInt((String)uploadRankInfo.get(this.rankKey)));
			localUploadRankInfo.setScore(Integer.parseInt((String)uploadRankInfo.get(this.countKey)));
			
			localUploadRankInfo.setExtra((String)uploadRankInfo.get(this.textKey));
			rankInfoList.add(localUploadRankInfo);
		}
		return rankInfoList;
	}
}
