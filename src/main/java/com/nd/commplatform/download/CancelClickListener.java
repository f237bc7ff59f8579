/*
 * Handles the download dialog's cancel button by notifying the dialog's cancel listener, if one is
 * set, and then cancelling the dialog.
 */
package com.nd.commplatform.download;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    final DownloadDialog dialog;

    CancelClickListener(final DownloadDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onCancel();
        }
        dialog.cancel();
    }
}
