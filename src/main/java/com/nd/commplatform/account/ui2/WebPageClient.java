/*
 * Web view client for WebPayContent that intercepts navigation to special URLs under
 * AppConfig.blankUrl. These URLs open record panels, leave the panel, send an SMS whose sent
 * broadcast reaches owner.closeReceiver, or pass a download link to DownloadDialog; all other URLs
 * get default handling. It also marks the owner as paying and swaps in an error layout when a load
 * fails.
 */
package com.nd.commplatform.account.ui2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.telephony.gsm.SmsManager;
import android.view.LayoutInflater;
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

final class WebPageClient extends WebViewClient {

    WebPageClient(WebPayContent aWebPayContent) {
        super();
        this.owner = aWebPayContent;
    }
    
    @Override
    public final void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
    }

    @Override
	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
        // A new page load while request 2 is pending in CallbackRegistry overwrites that request
        // with -24003.
        if (CallbackRegistry.hasRequest(2))
            CallbackRegistry.putRequest(2, -24003);
	}

    @Override
	public final void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
		super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
		// The owner's children are replaced by the network error layout sized to fill it, and its
		// description view shows the error text.
		this.owner.removeAllViews();
		this.owner.addView(LayoutInflater.from(this.owner.getContext()).inflate(LayoutIds.nd3NetworkError, null), new LinearLayout.LayoutParams(-1, -1));
		((TextView) this.owner.findViewById(ViewIds.nd3ErrorDesc)).setText(paramString1);
	}

    @Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
		// Every matched special URL except DownApp is consumed by returning true, so the web view
		// does not load it.
		boolean overriden = true;
		// paying only ever goes from false to true: once a URL containing OrderSnUsed= is seen, it
		// stays set for all later URLs.
		this.owner.paying = this.owner.paying || (paramString.indexOf("OrderSnUsed=") != -1);

		if (paramString.indexOf(AppConfig.blankUrl + "QueryConsumeRecord") != -1) {
			PanelManager.pushPanel(1107, null);
		} else if (paramString.indexOf(AppConfig.blankUrl + "QueryCreditRecord") != -1) {
			PanelManager.pushPanel(1112, null);
		} else if (paramString.indexOf(AppConfig.blankUrl + "BackToClient") != -1) {
			// BackToClient finishes the panel only after a payment URL was seen and no buy is
			// pending; otherwise it calls pushParams with null.
			if (this.owner.paying && !PendingBuy.hasPendingBuy()) {
				PanelManager.finishPanel();
			} else {
				PanelManager.pushParams(null);
			}
		} else if (paramString.indexOf(AppConfig.blankUrl + "SmsSend") != -1) {
			// For ...SmsSend?SPNo=106&Text=abc&ReturnUrl=x%2Fy, splitting on & and then on each
			// key gives SPNo 106, Text abc and the URL-decoded ReturnUrl x/y. The map is cleared
			// first, so values from an earlier SmsSend URL do not carry over.
			String[] arr = paramString.split("&");
			String[] arr2 = null;
			this.owner.params.clear();
			for (String str : arr) {
				if (str.indexOf("Text=") != -1) {
					arr2 = str.split("Text=");
					this.owner.params.put("Text", arr2[1]);
				} else if (str.indexOf("SPNo=") != -1) {
					arr2 = str.split("SPNo=");
					this.owner.params.put("SPNo", arr2[1]);
				} else if (str.indexOf("ReturnUrl=") != -1) {
					arr2 = str.split("ReturnUrl=");
					this.owner.params.put("ReturnUrl", URLDecoder.decode(arr2[1]));
				}

			}

			// The receiver is registered before sending so that the sent broadcast is caught. The
			// text is then split into parts and sent to SPNo, with one sent PendingIntent for the
			// MESSAGE_SENT action.
			if (!(this.owner.params.isEmpty())) {
				IntentFilter localIntentFilter2 = new IntentFilter();
				localIntentFilter2.addAction("com.android.sms.ndsns.MESSAGE_SENT");
				this.owner.getContext().registerReceiver(this.owner.closeReceiver, new IntentFilter("com.android.sms.ndsns.MESSAGE_SENT"));
				Context localContext = this.owner.getContext();
				String str4 = (String) this.owner.params.get("SPNo");
				String str5 = (String) this.owner.params.get("Text");
				SmsManager localSmsManager = SmsManager.getDefault();
				ArrayList<String> localArrayList1 = localSmsManager.divideMessage(str5);
				ArrayList<PendingIntent> localArrayList2 = new ArrayList<PendingIntent>(1);
				ArrayList<PendingIntent> localArrayList3 = new ArrayList<PendingIntent>(1);
				Intent localIntent = new Intent("com.android.sms.ndsns.MESSAGE_SENT");
				PendingIntent localPendingIntent = PendingIntent.getBroadcast(
						localContext, 0, localIntent, 0);
				localArrayList3.add(localPendingIntent);
				localSmsManager.sendMultipartTextMessage(str4, null,
				localArrayList1, localArrayList3, localArrayList2);
			}
		} else if (paramString.indexOf(AppConfig.blankUrl + "DownApp") != -1) {
			DownloadDialog dialog = new DownloadDialog();
            // For DownApp, the return value comes from DownloadDialog.show2 rather than being
            // forced to true.
            overriden = dialog.show2(owner, this.owner.getContext(), paramString);
        } else {
        	overriden = super.shouldOverrideUrlLoading(paramWebView, paramString);
        }

		return overriden;
	}
	
    private final WebPayContent owner;
}
