/*
 * Handles the broadcast that follows a payment SMS sent by PayWebViewClient. On success it loads
 * the ReturnUrl saved in the owner's extraParams, resolved against pageUrl. It also records -6004
 * for request 2 in CallbackRegistry when the owner pays after a recharge. On any other result it
 * shows a send-failure toast.
 */
package com.nd.commplatform.account.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CallbackRegistry;

final class SmsSentReceiver2 extends BroadcastReceiver
{
	final WebPageContent owner;

	SmsSentReceiver2(WebPageContent owner)
	{
		this.owner = owner;
	}

	@Override
    public final void onReceive(Context context, Intent intent)
    {
		if (intent.getAction().equals("com.android.sms.ndsns.MESSAGE_SENT")
				&& "com.android.sms.ndsns.MESSAGE_SENT"
						.equals(intent.getAction())) {
			// getResultCode gives the SMS outcome attached to the sent PendingIntent's broadcast.
			int resultCode = getResultCode();
    		// Unregistered on the first matching broadcast, so each SMS command registers it again
    		// before sending.
    		context.unregisterReceiver(owner.resultReceiver);
    		
    		if (resultCode == Activity.RESULT_OK) {
    			// 看有没有返回数据
                if (owner.extraParams.get("ReturnUrl") != null
                        && null != owner.webViewClient) {
                    owner.webView.loadUrl(
                            WebPageContent
                                    .resolveUrl(owner.pageUrl, ((String)owner.extraParams
                                            .get("ReturnUrl"))));
                }
                
                if (owner.payAfterRecharge) {
                    // Storing -6004 stops PayWebViewClient.onPageStarted from overwriting request
                    // 2 with -4004 on the next page load.
                    CallbackRegistry.putRequest(2, -6004);
                }                
			} else if (resultCode == 2 || resultCode == 4) {
				Toast.makeText(context, context.getString(StringIds.nd3SendSmsFailure),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, context.getString(StringIds.nd3SendSmsFailure),
						Toast.LENGTH_LONG).show();
			}
		}
    }
}
