/*
 * Loads an area table once per process from the city.csv entry of the zip stored as raw resource
 * nd_res, then answers lookups by scanning its rows in order and returning the first match. Going
 * by the lookups, column 0 holds an id, column 1 a name, column 2 a parent id, and column 3 is
 * compared with "1" to find top-level areas. If no city.csv entry is read, rows stays null and
 * every lookup returns an empty string or list.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AreaCsv {
	private static AreaCsv instance = null;
	
	private Vector rows;

	private AreaCsv()
	{
	}
	
	/**
	 * Replaces rows with the parsed lines and returns how many were kept. A line is split on
	 * commas and dropped whole if any field is empty, so "1,,2" adds nothing, while " a , b" is
	 * kept and trimmed to ["a","b"]. Closing the reader also closes the zip stream passed in.
	 */
	private int loadRows(InputStream inputStream) throws IOException {
		rows = new Vector(32);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "gbk"));
        for ( String line = reader.readLine(); line != null; line = reader.readLine() )
        {
            String strs[] = TextUtils.split(line, ",");
            if (strs.length != 0)
            {
            	boolean ok = true;
                for (int i = 0; i < strs.length; ++i)
                {
                	if (strs[i].length() == 0) {
                		ok = false;
                		break;
                	}
                }
                if (ok) {

    				Vector row = new Vector(4);
    				for (int i = 0; i < strs.length; ++i) {
    					row.add(strs[i].trim());
    				}
    				rows.add(row);
                }
            }
        }

        reader.close();
        return rows.size();
	}
	
	public static AreaCsv getInstance(Context context)
	{
		if (instance == null)
		{
			// The instance is stored before loading, so a failed load is not retried and later
			// calls ignore their Context.
			instance = new AreaCsv();
			try {
				int id7zip = context.getResources().getIdentifier(
						"nd_res", "raw", context.getPackageName());
				InputStream in7zip = context.getResources().openRawResource(id7zip);
				ZipInputStream zin = new ZipInputStream(in7zip);
				ZipEntry entry = null;
				while ((entry = zin.getNextEntry()) != null) {
					if (entry.getName().equals("city.csv")) {
						instance.loadRows(zin);
						break;
					}
				}
				zin.close();
				in7zip.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	

	/**
	 * Rows too short to hold either column are skipped, and a missing match yields "".
	 */
	private String lookupColumn(int colSource, int colCompare, String str)
	{
		if (rows != null) {
			int count = rows.size();
			for (int i = 0; i < count; ++i) {
				Vector row = (Vector) rows.elementAt(i);
				if (row.size() > colCompare && row.size() > colSource
						&& ((String)row.elementAt(colCompare)).equals(str)) {
					return (String)row.elementAt(colSource);
				}
			}
		}
		return "";
	}

	private List listColumn(int colCompare, String str)
	{
		List list = new ArrayList(8);
		if (rows != null) {
			int count = rows.size();
			for (int i = 0; i < count; ++i) {
				Vector row = (Vector) rows.elementAt(i);
				if (row.size() > colCompare && row.size() > 1
						&& ((String)row.elementAt(colCompare)).equals(str)) {
					list.add ((String)row.elementAt(1));
				}
			}
		}
		return list;
	}
	
	public final String findName(String idcontinent, String id)
	{
		if (rows != null) {
			int count = rows.size();
			for (int i = 0; i < count; ++i) {
				Vector row = (Vector) rows.elementAt(i);
				if (((String)row.elementAt(0)).equalsIgnoreCase(id)
						&& ((String)row.elementAt(2)).equalsIgnoreCase(idcontinent)) {
					return (String)row.elementAt(1);
				}
			}
		} else {
			Log.e("NdCommplatform Sdk", "Please copy nd2_res.zip file to your project assets directory.");
		}
		return "";
	}

	
	public final List getRootAreas()
	{
		List list = listColumn(3, "1");
		// A placeholder "" keeps the list non-empty for callers.
		if (list.isEmpty()) {
			list.add("");
		}
		return list;
	}
	
	public final List getChildAreas(String areaName)
	{
		// First finds the id of the row named areaName, then collects the names of rows whose
		// column 2 holds that id. An unknown name gives "" as the id, which never matches because
		// rows with empty fields were dropped.
		List list = listColumn(2, lookupColumn(0, 1, areaName));
		if (list.isEmpty()) {
			list.add("");
		}
		return list;
	}
	
	public final String getIdByName(String areaName)
	{
		return lookupColumn(0, 1, areaName);
	}
	
	public final String getNameById(String id)
	{
		return lookupColumn(1, 0, id);
	}
}
