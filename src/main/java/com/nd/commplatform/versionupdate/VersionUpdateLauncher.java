/*
 * Builds the start intent for ND2VersionUpdateService: url, display name, size, a notification id
 * taken from the process id, and a target path under external storage.
 */
package com.nd.commplatform.versionupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public class VersionUpdateLauncher
{
	public VersionUpdateLauncher()
	{
	}

	/**
	 * 
	 * @param url 下载url
	 * @param fileName app名称
	 * @param versionname 版本号，得到的文件名也就为"fileName_versionname.apk" 
	 * @param totalSize Apk文件长度
	 * @param context 调用Context
	 */
	public static void startUpdateService(String url, String fileName, String versionname, int totalSize, Context context)
	{
		String fname = fileName;
		String sdCardPath = null;
		if (fileName == null || fileName.trim().equals("".trim())) {
			fileName = "".trim();
		}
		String path = Environment.getExternalStorageDirectory().getPath();
		if (path != null && !path.equals("")) {
			sdCardPath = path;
		}else {
			sdCardPath = "/sdcard/ndcommplatform/downapp/" ;
		}
		// The subfolder is appended after either branch, so a storage path of /mnt/sdcard becomes
		// /mnt/sdcard/ndcommplatform/downapp/.
		sdCardPath += "/ndcommplatform/downapp/" ;
		
		Intent intent = new Intent(context, ND2VersionUpdateService.class);
		intent.putExtra("url", url);
		intent.putExtra("name", fname);
		intent.putExtra("size", totalSize);
		// Every launch from one process shares this id, so the service detaches an earlier
		// download recorded under it before starting the new one.
		intent.putExtra("notifyId", android.os.Process.myPid());
		// With name Game and version 1.2 the path ends in downapp/Game_1.2.apk; with no name only
		// the directory path is sent.
		if (fname != null && !fname.trim().equals("".trim())) {
			sdCardPath = (new StringBuilder(String.valueOf(sdCardPath))).append(fname).append("_").append(versionname).append(".apk").toString();
		}
		intent.putExtra("sdCardPath", sdCardPath);
		context.startService(intent);
	}
}
