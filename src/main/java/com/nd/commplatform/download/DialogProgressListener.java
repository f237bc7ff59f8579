/*
 * Updates a DownloadDialog's views from download events. Progress updates rewrite the size text
 * and the percent bar. A state code outside the accepted set shows a failure toast and presses the
 * dialog's cancel button. A failure code starts a notice fetch. It reads the dialog's
 * package-private fields, so the dialog's constructor must have finished before any event arrives.
 */
package com.nd.commplatform.download;

import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.DownloadProgressListener;

import java.text.DecimalFormat;

final class DialogProgressListener implements DownloadProgressListener
{
    final DownloadDialog dialog;

    DialogProgressListener(final DownloadDialog downloadDialog)
    {
        dialog = downloadDialog;
    }

    @Override
    public final void onStateChanged(final int affID)
    {
        // Codes 200 through 299, 301 and 302 pass silently; any other code fails the download, and
        // clicking cancel runs CancelClickListener, which notifies the cancel listener and closes
        // the dialog.
        if ((affID < 200 || affID > 299) && affID != 301 && affID != 302)
        {
            Toast.makeText(dialog.context, StringIds.nd3DownappFailure, Toast.LENGTH_SHORT).show();
            if (dialog.cancel != null) {
                dialog.cancel.performClick();
            }
        }
    }

    @Override
    public final void onProgress(final long downloaded, final long totalSize)
    {
        // A total of zero is skipped, which also keeps the percent division below from dividing by
        // zero.
        if (0 != totalSize)
        {
            String sizeTip = null;
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            // Picks units by size: 512000 of 2097152 bytes takes the second branch, giving 500 in
            // kilobytes and 2 in megabytes; downloaded at or above 1 MiB with a total below it
            // matches no branch, so the text stays as it was.
            if (downloaded < (1024 * 1024) && totalSize < (1024 * 1024))
            {
                sizeTip = String.format(dialog.context.getResources().getString(StringIds.nd3AppDownloadProgress1)
                        , decimalFormat.format((double) downloaded / 1024)
                        , decimalFormat.format((double) totalSize / 1024));
            }
            else if (downloaded < (1024 * 1024) && totalSize >= (1024 * 1024))
            {
                sizeTip = String.format(dialog.context.getResources().getString(StringIds.nd3AppDownloadProgress2)
                        , decimalFormat.format((double) downloaded / 1024)
                        , decimalFormat.format((double) totalSize / (1024 * 1024)));
            }
            else if (downloaded >= (1024 * 1024) && totalSize >= (1024 * 1024))
            {
                sizeTip = String.format(dialog.context.getResources().getString(StringIds.nd3AppDownloadProgress3)
                        , decimalFormat.format((double) downloaded / (1024 * 1024))
                        , decimalFormat.format((double) totalSize / (1024 * 1024)));
            }
            if (null != sizeTip)
                dialog.sizeText.setText(sizeTip);
            
            // Whole percent within the bar's max of 100: 512000 of 2097152 gives 51200000 /
            // 2097152 = 24.
            dialog.progressBar.setProgress((int) (100 * downloaded / totalSize));
        }
    }

    @Override
    public final void onFailed(final int affID)
    {
        // A code of -1 is ignored; any other code goes to fetchNotices with a DownloadCallback
        // bound to this listener.
        if (affID == -1) {
            return;
        }
        CommPlatformFacade.getInstance();
        CommPlatformFacade.fetchNotices(affID, dialog.context, new DownloadCallback(this));
    }
}
