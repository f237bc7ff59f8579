/*
 * Callback that DownloadDialog runs before it cancels, whether from its cancel button or the back
 * key.
 */
package com.nd.commplatform.download;

public interface CancelListener
{
    void onCancel();
}
