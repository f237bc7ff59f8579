/*
 * Receives the result of the notice fetch that DialogProgressListener.onFailed starts, and holds a
 * reference to the listener that created it.
 */
package com.nd.commplatform.download;

import com.nd.commplatform.NdCallbackListener;

final class DownloadCallback extends NdCallbackListener
{
    final DialogProgressListener progressListener;

    DownloadCallback(final DialogProgressListener downloadProgressListener)
    {
        progressListener = downloadProgressListener;
    }

    @Override
    public final void onResult(final int affId, final Object obj)
    {
    }
}
