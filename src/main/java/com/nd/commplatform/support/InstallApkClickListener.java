/*
 * Install-button handler for the download prompt: it opens the downloaded APK with an ACTION_VIEW
 * intent typed as a package archive, so the system installer handles it.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.commplatform.NdCallbackListener;

import java.io.File;

final class InstallApkClickListener implements DialogInterface.OnClickListener {
    final ApkInstallPrompt owner;
    private final String apkFilePath;
    private final Context context;
    private final NdCallbackListener listener;

    InstallApkClickListener(ApkInstallPrompt owner,
            String apkFilePath,
            Context contex,
            NdCallbackListener listener) {
        this.owner = owner;
        this.apkFilePath = apkFilePath;
        this.context = contex;
        this.listener = listener;
    }
    
    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        try {
            Uri localUri = Uri.fromFile(new File(apkFilePath));
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work when the held context is not an Activity.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setDataAndType(localUri,
                    "application/vnd.android.package-archive");
            context.startActivity(localIntent);
        } catch (Exception e) {
            if (listener != null)
                listener.onResult(0, 10);
        }
    }

}
