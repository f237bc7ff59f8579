/*
 * Callback that shows a long server-error toast in the owner's context when a call completes with
 * code 0 and an Integer payload of 8; any other result is ignored.
 */
package com.nd.commplatform.webview;

import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;

final class ErrorToastListener
  extends NdCallbackListener
{
  final GameWebHelper owner;
  
  ErrorToastListener(GameWebHelper paramGameWebHelper)
  {
    owner = paramGameWebHelper;
  }
  
  @Override
  public final void onResult(int paramInt, Object paramObject)
  {
    // The cast runs before the code is checked, so a payload that is not an Integer throws for any
    // code.
    Integer value = (Integer) paramObject;
    switch (paramInt)
    {
    case 0: 
      // a successful call that reports status 8 shows a tip
      if (value.intValue() == 8) {
        Toast.makeText(owner.context, StringIds.nd3SdkErrorServerReturnError, Toast.LENGTH_LONG).show();
      }
      break;
    default: 
      break;
    }
  }
}
