/*
 * Static logger gated by enabled. When enabled is false, calls return at once; when
 * writeToFileOnly is false, messages go to Logcat. Otherwise, messages are appended as timestamped
 * lines to a text file. The File and RandomAccessFile are opened lazily on the first file write
 * and kept in static fields for all later calls.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

/**
 * 记录日志的类
 */
public class Logger {
  private static String logPath = "/sdcard/sns/log.txt";
  private static RandomAccessFile randomFile = null;
  private static File logFile = null;
  private static boolean writeToFileOnly = false;
  private static boolean enabled = false;

  public static void debug(String paramString1, String paramString2, Context paramContext) {
    if (!enabled) {
        return;
    }
    
    if (!writeToFileOnly) {
        Log.d(paramString1, paramString2);
      return;
    }
    writeToFile(paramString1, paramString2, paramContext);
  }

  public static void error(String paramString1, String paramString2, Context paramContext) {
    if (!enabled) {
        return;
    }
    
    if (!writeToFileOnly) {
        Log.e(paramString1, paramString2);
      return;
    }
    writeToFile(paramString1, paramString2, paramContext);
  }

  private static void writeToFile(String logTag, String logContent, Context ctx)
  {
    if (logFile == null)
    {
      try {
        logFile = new File(logPath);
      } catch (Exception localException1) {
        localException1.printStackTrace();
        // The fallback puts log.txt in the app's private files directory and updates logPath, so
        // later opens use it.
        String str = ctx.getFilesDir().getPath() + "/";
        logPath = str + "log.txt";
        logFile = new File(logPath);
      }

      if (!logFile.exists()) {
        try {
          logFile.createNewFile();
          // 新文件先写入UTF-8 BOM
          randomFile = new RandomAccessFile(logPath, "rw");
          randomFile.write(239);
          randomFile.write(187);
          randomFile.write(191);
        } catch (IOException localIOException1) {
          localIOException1.printStackTrace();
        }
      }

    }

    // An existing log file skips the creation branch, so the handle is opened here; if it cannot
    // be opened, the entry is dropped.
    if (randomFile == null) {
      try {
        randomFile = new RandomAccessFile(logPath, "rw");
      } catch (FileNotFoundException localFileNotFoundException) {
        localFileNotFoundException.printStackTrace();
        return;
      }

    }

    // Seeking to the current file length places each entry after the BOM and earlier lines.
    int i = Integer.parseInt(String.valueOf(logFile.length()));
    try {
      randomFile.seek(i);
    } catch (IOException localIOException3) {
      localIOException3.printStackTrace();
    }

    try
    {
      synchronized (logFile) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH (zero-based, hence +1),
        // DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND, written without zero padding, e.g. "7-3"
        // rather than "07-03".
        String str = String.valueOf(new StringBuilder(20).append(calendar.get(1)).append("-").append(1 + calendar.get(2)).append("-").append(calendar.get(5)).append(" ").append(calendar.get(11)).append(":").append(calendar.get(12)).append(":").append(calendar.get(13)));

        str = str + ":" + logTag + ":" + logContent;

        // Entries end with CRLF, and write errors here are swallowed instead of reaching the
        // caller.
        randomFile.write(str.getBytes());
        randomFile.write("\r\n".getBytes());
      }
    } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
    } catch (IOException localIOException4) {
    }
  }
}
