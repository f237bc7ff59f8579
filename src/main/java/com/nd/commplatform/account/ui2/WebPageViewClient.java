/*
 * Web view client for WebPage that turns special links into client actions. A URL holding
 * AppConfig.blankUrl followed by a marker word opens a panel, leaves the page, sends an SMS or
 * starts a download. Any other URL falls through to the default handling. It shares the page's
 * extraParams and receiver with SmsSentReceiver: the SMS fields are parsed into extraParams and
 * the receiver is registered. The sent broadcast later reads ReturnUrl from the same map.
 */
package com.nd.commplatform.account.ui2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.telephony.gsm.SmsManager;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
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

final class WebPageViewClient extends WebViewClient {

	final WebPage host;
	
	WebPageViewClient(WebPage host) {
		this.host = host;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		// 设置错误码
		int key = 2;
		if (CallbackRegistry.hasRequest(key)) {
			CallbackRegistry.putRequest(key, -24003);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// All children of the page, including the web view, are replaced by the network error
		// layout, which shows the WebView's error description.
		host.removeAllViews();
		host.addView(LayoutInflater.from(host.getContext()).inflate(LayoutIds.nd3NetworkError, null),
				new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		((TextView) host.findViewById(ViewIds.nd3ErrorDesc)).setText(description);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// inWebMode becomes true once any URL contains OrderSnUsed=, and nothing here sets it
		// back.
		host.inWebMode = url.indexOf("OrderSnUsed=") != -1 ? true : host.inWebMode;
		if (url.indexOf(new StringBuilder(String.valueOf(AppConfig.blankUrl)).append(
				"QueryConsumeRecord").toString()) != -1) {
			PanelManager.pushPanel(1107, null);
		} else if (url.indexOf(new StringBuilder(String.valueOf(AppConfig.blankUrl)).append(
				"QueryCreditRecord").toString()) != -1) {
			PanelManager.pushPanel(1112, null);
		} else if (url.indexOf(new StringBuilder(String.valueOf(AppConfig.blankUrl)).append(
				"BackToClient").toString()) != -1) {
			// In web mode with no pending purchase the panel is finished; otherwise
			// pushParams(null) is called.
			if (host.inWebMode && !PendingBuy.hasPendingBuy()) {
				PanelManager.finishPanel();
			} else {
				PanelManager.pushParams(null);
			}
		} else {
			if (url.indexOf(new StringBuilder(String.valueOf(AppConfig.blankUrl)).append(
					"SmsSend").toString()) != -1) {
				// For a link ending SmsSend?SPNo=12345&Text=hi&ReturnUrl=%2Fok, the parts give
				// SPNo 12345, Text hi, and ReturnUrl /ok after URL decoding. Parts without one of
				// these keys are ignored.
				String extra[] = url.split("&");
				host.extraParams.clear();
				String section[];
				for (String str : extra) {
					if (str.indexOf("Text=") != -1) {
						section = str.split("Text=");
						host.extraParams.put("Text", section[1]);
					} else if (str.indexOf("SPNo=") != -1) {
						section = str.split("SPNo=");
						host.extraParams.put("SPNo", section[1]);
					} else if (str.indexOf("ReturnUrl=") != -1) {
						section = str.split("ReturnUrl=");
						host.extraParams.put("ReturnUrl", URLDecoder.decode(section[1]));
					}
				}
				// An SMS is sent only when at least one field was found. The receiver is
				// registered before sending, so it is already listening when the sent broadcast
				// arrives.
				if (!host.extraParams.isEmpty()) {
					IntentFilter intentfilter = new IntentFilter();
					intentfilter.addAction("com.android.sms.ndsns.MESSAGE_SENT");
					host.getContext().registerReceiver(host.receiver, new IntentFilter("com.android.sms.ndsns.MESSAGE_SENT"));
					// 开始发送短信.
					Context context = host.getContext();
					String SPNo = (String) host.extraParams.get("SPNo");
					String messageText = (String) host.extraParams.get("Text");
					SmsManager smsManager = SmsManager.getDefault();
					// Long text is split into several parts, and a single sent PendingIntent is
					// supplied for them.
					ArrayList<String> sms = smsManager.divideMessage(messageText);
					ArrayList<PendingIntent> dummyIntents = new ArrayList<PendingIntent>(1);
					ArrayList<PendingIntent> piSent = new ArrayList<PendingIntent>(1);
					piSent.add(PendingIntent.getBroadcast(context, 0,
							new Intent("com.android.sms.ndsns.MESSAGE_SENT"), 0));
					smsManager.sendMultipartTextMessage(SPNo, null, sms, piSent,
							dummyIntents);
				}
			} else if (url.indexOf(new StringBuilder(String.valueOf(AppConfig.blankUrl)).append(
					"DownApp").toString()) != -1) {
				// The download dialog's return value decides whether the WebView skips loading
				// this URL.
				return new DownloadDialog().show2(host, host.getContext(), url);
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
		// Every marker handled above ends here with true, so the WebView does not load that URL
		// itself.
		return true;
	}
}
