/*
 * Steers a WebPageContent's WebView through a payment or recharge flow. Most loads pass through,
 * but URLs containing AppConfig.blankUrl followed by a command name open record panels, leave the
 * page, send an SMS or start a download instead. A page start can mark request 2 in
 * CallbackRegistry as -4004, unless SmsSentReceiver2 has already stored -6004. A load error
 * replaces the owner's views with an error layout.
 */
package com.nd.commplatform.account.ui2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.telephony.gsm.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.DownloadDialog;

import java.net.URLDecoder;
import java.util.ArrayList;

final class PayWebViewClient extends WebViewClient
{
	final WebPageContent owner;

	PayWebViewClient(WebPageContent owner)
	{
		this(owner, (byte) 0);
	}

	private PayWebViewClient(WebPageContent owner, byte i)
	{
		this.owner = owner;
	}

	@Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }
	
	
	@Override
    public final void onPageStarted(WebView webView, String url, Bitmap b) {
        super.onPageStarted(webView, url, b);
        // Touches request 2 only when the owner pays after a recharge and the request exists. A
        // stored -6004 is kept, and any other value becomes -4004.
        if (owner.payAfterRecharge
                && CallbackRegistry.hasRequest(2)
                && CallbackRegistry
                        .getRequestValue(2) != -6004) {
            CallbackRegistry.putRequest(2,
                    -4004);
        }
    }

	@Override
    public final void onReceivedError(WebView view, int error, final String description,
            String failingUrl)
    {
        super.onReceivedError(view, error, description, failingUrl);

        // All of the owner's children, the WebView included, are removed, so only the error layout
        // shows.
        owner.removeAllViews();

        View viewError = LayoutInflater.from(owner.getContext()).inflate(LayoutIds.nd3NetworkError, null);
        owner.addView(viewError, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        // The description view is looked up in the owner after the inflated layout is added, so it
        // must be part of nd3NetworkError.
        TextView vText = (TextView) owner.findViewById(ViewIds.nd3ErrorDesc);
        vText.setText(description);
    }

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url)
	{
        // OrderSnUsed= anywhere in a URL marks the flow as a purchase. The flag is not cleared
        // here, and it decides what BackToClient does.
        if (url.indexOf("OrderSnUsed=") != -1) {
            owner.isBuyFlow = true;
        }
		// Matching is by substring, so a command may sit anywhere in the URL. The checks run in
		// this order and the first match wins.
		if (url.indexOf(AppConfig.blankUrl + "QueryConsumeRecord") != -1) {
		    PanelManager.pushPanel(1107, null);
		    
		} else if (url.indexOf(AppConfig.blankUrl + "QueryCreditRecord") != -1) {
		    PanelManager.pushPanel(1112, null);
		    
		} else if (url.indexOf(AppConfig.blankUrl + "BackToClient") != -1) {
		    // In a purchase flow with no pending buy the panel is finished; otherwise
		    // pushParams(null) is called as on the other pages.
		    if (owner.isBuyFlow && !PendingBuy.hasPendingBuy()) {
		        PanelManager.finishPanel();
		    } else {
		        PanelManager.pushParams(null);
		    }

		} else if (url.indexOf(AppConfig.blankUrl + "SmsSend") != -1) {
			// The URL is split on & and each piece is matched by key. For example,
			// ...&SPNo=123&Text=abc gives SPNo 123 and Text abc, and a ReturnUrl value is
			// URL-decoded.
			String[] resParams = url.split("&");
			// Cleared first so values from an earlier SMS command do not carry over;
			// SmsSentReceiver2 later reads ReturnUrl from this map.
			owner.extraParams.clear();
			for (String resParam : resParams) {
				if (resParam.indexOf("Text=") != -1) {
					String[] SmsSendParams = resParam.split("Text=");
					owner.extraParams.put("Text", SmsSendParams[1]);
				} else if (resParam.indexOf("SPNo=") != -1) {
					String[] SmsSendParams = resParam.split("SPNo=");
					owner.extraParams.put("SPNo", SmsSendParams[1]);
				} else if (resParam.indexOf("ReturnUrl=") != -1) {
					String[] SmsSendParams = resParam.split("ReturnUrl=");
					owner.extraParams.put("ReturnUrl", URLDecoder
							.decode(SmsSendParams[1]));
				}
			}
			
			// If none of the three keys was found, nothing is sent, but the URL is still consumed
			// because the method returns true.
			if (!owner.extraParams.isEmpty()) {
			    IntentFilter filterSend = new IntentFilter();
			    filterSend.addAction("com.android.sms.ndsns.MESSAGE_SENT");
			    // The receiver is registered before sending so it catches the sent broadcast, and
			    // it unregisters itself when that broadcast arrives.
			    owner.getContext().registerReceiver(owner.resultReceiver, new IntentFilter("com.android.sms.ndsns.MESSAGE_SENT"));
			    
			    Context context = owner.getContext();
			    String destinationAddress = (String) owner.extraParams.get("SPNo");
			    String text = (String) owner.extraParams.get("Text");
			    String scAddress = null;                           
			    SmsManager smsManager = SmsManager.getDefault(); 
			    // The text is split into SMS-sized parts and sent as one multipart message. The
			    // single sent PendingIntent's broadcast is what SmsSentReceiver2 handles.
			    java.util.ArrayList<String> contents = smsManager.divideMessage(text);                                
			    java.util.ArrayList<PendingIntent> sentIntents = new java.util.ArrayList<PendingIntent>(1);     
			    java.util.ArrayList<PendingIntent> deliveryIntents = new java.util.ArrayList<PendingIntent>(1);  
			    PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.android.sms.ndsns.MESSAGE_SENT"), 0);            
			    sentIntents.add(sentIntent);                     
			    smsManager.sendMultipartTextMessage(destinationAddress, scAddress, contents, sentIntents, deliveryIntents);
			}
		} else if (url.indexOf(AppConfig.blankUrl + "DownApp") != -1) {
		    // The download dialog's return value becomes the answer to whether the WebView skips
		    // loading this URL.
		    return new DownloadDialog().show2(owner, owner.getContext(), url);
		} else {
			// URLs with none of the commands get the default handling.
			return super.shouldOverrideUrlLoading(webView, url);
		}
		return true;
	}
}
