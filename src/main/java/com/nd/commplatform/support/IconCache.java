/*
 * Stores icon bitmaps as PNG files under the external storage root in
 * ndcommplatform/icon/<subDir>/. It reads them back through a process-wide weak map of decoded
 * bitmaps keyed by full path. Every public method first checks that external storage is mounted;
 * otherwise it returns an empty or false result. getIcon refreshes a file's modification time, and
 * clearAll deletes files untouched for more than 15 days, so icons read regularly survive cleanup.
 */
package com.nd.commplatform.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nd.commplatform.entry.NdIcon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class IconCache
{
	private String cacheRoot;
	private String subDir;
	/**
	 * Static and shared by all instances; deleteIcon removes the entry for its exact path.
	 */
	private static WeakHashMap bitmapCache = null;

	private static int mountedCheckCount = 0;
	
	public IconCache(String paramString)
	{
		this.subDir = paramString;
		// When storage is not mounted, cacheRoot stays null and no directory is created; an empty
		// storage path falls back to '/sdcard'.
		if (isStorageMounted())
		{
			try
			{
				this.cacheRoot = Environment.getExternalStorageDirectory().getPath();
				if ((this.cacheRoot == null) || (this.cacheRoot.equals("")))
				{
					this.cacheRoot = "/sdcard";
				}
				File localFile = new File(iconDir());

				// mkdirs creates the whole nested path; its failure, like any exception here, is
				// ignored.
				localFile.mkdirs();
			}
			catch (Exception localException) {
			}
		}
	}

	// Deletes the file when it is older than 15 days or empty.
	private boolean removeStale(String paramString1, String paramString2) {
		boolean i = true;
		StringBuilder localStringBuilder = new StringBuilder(paramString1);
		localStringBuilder.append(paramString2);
		try {
			File localFile = new File(localStringBuilder.toString());
			if (!localFile.exists()) {
				return i;
			}
			// Subdirectories are never removed.
			if (localFile.isDirectory()) {
				return false;
			}
			long time1 = localFile.lastModified();

			long time2 = System.currentTimeMillis();
			// Age is counted in whole days and must exceed 15, so a file 15.9 days old stays and
			// one 16 days old goes; a modification time in the future never ages out. deleteIcon
			// rebuilds the path from the file name alone, which matches because clearAll passes
			// iconDir() as the directory, and it also drops the cached bitmap.
			if ((time2 > time1) && ((time2 - time1) / 86400000L > 15L))
			{
				deleteIcon(paramString2);
				return i;
			}
			// A recent non-empty file is kept; a recent zero-length file is deleted directly.
			if (localFile.length() > 0L) {
				return false;
			}
			localFile.delete();
			return i;
		}
		catch (Exception localException) {
		}
		
		return false;
	}
	
	private static Bitmap loadBitmap(String paramString)
	{
		if (bitmapCache == null) {
			bitmapCache = new WeakHashMap();
		}
		Bitmap localBitmap = (Bitmap)bitmapCache.get(paramString);
		if (localBitmap == null) {
			try {
				BitmapFactory.Options localOptions = new BitmapFactory.Options();
				localOptions.inScaled = false;
				localOptions.inSampleSize = 1;
				localOptions.inJustDecodeBounds = false;
				localBitmap = BitmapFactory.decodeFile(paramString, localOptions);
				// The key is a new String that nothing else references, so under WeakHashMap rules
				// the entry can vanish at any garbage collection, and the next call decodes the
				// file again. A file that fails to decode stores null, which also counts as a
				// miss.
				bitmapCache.put(new String(paramString), localBitmap);
			} catch (Exception localException) {
				localBitmap = null;
			}
		}

		return localBitmap;
	}

	private static boolean isStorageMounted()
	{
		return Environment.getExternalStorageState().equals("mounted");
	}

	private static NdIcon parseIcon(String paramString) {
		NdIcon localNdIcon = null;
		// The name must split into exactly three parts on '_', so a url containing an underscore
		// is rejected. A non-numeric first part throws NumberFormatException, which listIcons
		// catches.
		String[] arrayOfString = paramString.split("_");
		boolean bool = arrayOfString.length == 3;
		if (!bool) {
			return localNdIcon;
		}
		localNdIcon = new NdIcon();
		localNdIcon.setType(Integer.parseInt(arrayOfString[0]));

		localNdIcon.setUrl(arrayOfString[1]);

		localNdIcon.setLocalPath(arrayOfString[2]);

		localNdIcon.setBitmap(null);
		return localNdIcon;
	}

	private String iconDir() {
		String str = new StringBuilder(100).append(this.cacheRoot).append(File.separator).append("ndcommplatform/icon").append(File.separator).append(this.subDir).append(File.separator).toString();
		return str;
	}

	private String iconPath(String paramString) {
		String str = new StringBuilder(100).append(this.cacheRoot).append(File.separator).append("ndcommplatform/icon").append(File.separator).append(this.subDir).append(File.separator).append(paramString).toString();
		return str;
	}

	public final ArrayList listIcons() {
		ArrayList localArrayList = null;
		if (!isStorageMounted()) {
			localArrayList = new ArrayList();
		} else {
			File localFile = new File(iconDir());
			localArrayList = new ArrayList();
			try {
				String[] array = localFile.list();
				// list() returns null when the directory is missing, and the resulting exception
				// lands in the catch. Each name is parsed twice, once to test it and once to add
				// it.
				for (int i = 0; i < array.length; i++)
				{
					if (parseIcon(array[i]) != null)
					{
						localArrayList.add(parseIcon(array[i]));
					}
				}
			}
			catch (Exception localException) {
				// Any failure, including one badly formed name, empties the whole result rather
				// than returning a partial list.
				localArrayList.clear();

			}

		}
		return localArrayList;
	}

	public final boolean deleteIcon(String paramString) {
		boolean bool = false;
		if (!isStorageMounted()) {
			return bool;
		}
		String str = iconPath(paramString);
		try {
			File localFile = new File(str);
			if (localFile.exists()) {
				bool = localFile.delete();
				if (bitmapCache != null) {
					bitmapCache.remove(str);
				}
				
			}
			else {
				// A file that is already gone counts as a successful delete.
				bool = true;
			}
		}
		catch (Exception localException) {
		}
		
		return bool;
	}

	public final boolean saveIcon(String paramString, Bitmap paramBitmap) {
		boolean bool = false;
		if ((paramString == null) || (paramString.length() == 0) || (paramBitmap == null) || (!isStorageMounted())) {
			return bool;
		}
		String str = iconPath(paramString);
		try {
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect. The whole image is
			// encoded in memory before the file is touched; an existing file is deleted and
			// recreated, and any exception leaves false.
			paramBitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
			File localFile = new File(str);
			if (localFile.exists()) {
				localFile.delete();
			}
			localFile.createNewFile();
			FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
			localFileOutputStream.write(localByteArrayOutputStream.toByteArray());
			localFileOutputStream.close();
			bool = true;
		}
		catch (Exception localException) {
		}
		
		return bool;
	}

	public final Bitmap getIcon(String paramString)
	{
		Bitmap localBitmap = null;
		if (!isStorageMounted()) {
			return localBitmap;
		}
		String str = iconPath(paramString);
		try {
			localBitmap = loadBitmap(str);

			Object localObject = new File(str);
			((File)localObject).setLastModified(System.currentTimeMillis());
		} catch (Exception localException) {
		}
		return localBitmap;
	}

	public final void clearAll() {
		if (!isStorageMounted())
			return;
		String str = iconDir();
		File localFile = new File(str);
		String[] files = localFile.list();
		if (files == null)
			return;
		for (String file : files)
		{
			// Each entry goes through removeStale, which keeps recent non-empty files, so only
			// aged or empty files are removed.
			removeStale(str, file);
		}
	}
}
