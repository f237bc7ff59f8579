/*
 * AsyncTask that shows a non-cancelable horizontal progress dialog and streams the URL's body into
 * name.apk in the app's external files directory, publishing bytes done against the content
 * length. When it finishes it dismisses the dialog and either shows a failure toast or opens the
 * package installer on the file in a new task.
 */
package com.nd.dianjin.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads an offer app's APK under a progress dialog, then hands it to the package installer.
 * progressDialog is static so the banner can tell a download is under way.
 */
public class AppDownloader extends AsyncTask<String, Integer, File> {
    /**
     * Static, so each new download replaces the reference to the previous dialog.
     */
    public static ProgressDialog progressDialog;
    private final Context context;
    private final String name;

    public AppDownloader(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(name);
        progressDialog.setMessage("正在下载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            URLConnection connection = new URL(urls[0]).openConnection();
            // The file is named after the app, so downloading the same app again overwrites the
            // earlier APK.
            File apk = new File(context.getExternalFilesDir(null), name + ".apk");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int done = 0;
            // The loop ends when read returns no bytes. Progress is the running total: after two
            // full 8192-byte reads it publishes 16384.
            for (int n; (n = in.read(buffer)) > 0; done += n) {
                out.write(buffer, 0, n);
                publishProgress(done + n, connection.getContentLength());
            }
            out.close();
            in.close();
            return apk;
        } catch (IOException e) {
            // Any I/O failure becomes a null result, which onPostExecute reports as a failed
            // download.
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        progressDialog.setMax(progress[1]);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(File apk) {
        progressDialog.dismiss();
        if (apk == null) {
            Toast.makeText(context, name + " 下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because context need not be an Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
}
