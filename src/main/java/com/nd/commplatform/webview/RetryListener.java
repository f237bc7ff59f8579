/*
 * Callback for a retried page load in AppCenterContent. It always calls updateShowCount(false)
 * first; on code 0 it resets retryCount and loads the page at index, otherwise it counts the
 * failure and retries.
 */
package com.nd.commplatform.webview;

import com.nd.commplatform.NdCallbackListener;

final class RetryListener
  extends NdCallbackListener
{
  final AppCenterContent owner;
  private final int index;
  
  RetryListener(AppCenterContent paramAppCenterContent, int paramInt)
  {
    owner = paramAppCenterContent;
    index = paramInt;
  }
  
  @Override
  public final void onResult(int paramInt, Object paramObject)
  {
    owner.updateShowCount(false);
    if (paramInt == 0)
    {
      owner.retryCount = 0;
      owner.loadPage(index);
      return;
    }
    // After two failures retryCount is 2; the next success sets it back to 0.
    owner.retryCount += 1;
    owner.retryLoad(index);
  }
}
