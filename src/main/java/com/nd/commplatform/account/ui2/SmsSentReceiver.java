/*
 * Receives the sent-status broadcast for an SMS that WebPageViewClient sends when a page asks for
 * it. On the first matching broadcast it unregisters itself. On success it loads the page's
 * ReturnUrl, resolving it against the current page address when the address is relative. On any
 * error it shows a send-failure toast.
 */
package com.nd.commplatform.account.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CallbackRegistry;

final class SmsSentReceiver extends BroadcastReceiver {
	final WebPage host;

	SmsSentReceiver(WebPage host) {
		this.host = host;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!intent.getAction().equals("com.android.sms.ndsns.MESSAGE_SENT")) {
			return;
		}
		
		if ("com.android.sms.ndsns.MESSAGE_SENT".equals(intent.getAction())) {
			int resultCode = getResultCode();
			// Unregistering makes each registration handle exactly one send, and WebPageViewClient
			// registers the receiver again before each new SMS.
			context.unregisterReceiver(host.receiver);
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (host.extraParams.get("ReturnUrl") != null && host.webViewClient != null) {
					WebView webView = host.webView;
					String prevUrl = host.url;
					String url = (String)host.extraParams.get("ReturnUrl");
					// 相对地址按当前页面地址补全
					if (url != null && url.length() != 0 && !url.startsWith("http://") && !url.startsWith("https://")) {
						// A leading slash is resolved against the host by putting the protocol, //
						// and the domain in front. If the page address is not http or https, the
						// URL stays unchanged.
						if (url.charAt(0) == '/') {
							if (prevUrl.startsWith("http://") || prevUrl.startsWith("https://")) {
								String[] split = prevUrl.split("//");
								String protocal = split[0];
								split = split[1].split("/");
								String domain = split[0];
								url = new StringBuilder(String.valueOf(protocal)).append("//").append(domain).append("/").append(url).toString();
							}
						} else {
							int pathStart = prevUrl.lastIndexOf('/');
							if (pathStart > 0 && prevUrl.charAt(pathStart - 1) == '/') {
								url = new StringBuilder(String.valueOf(prevUrl)).append('/').append(url).toString();
							} else {
								url = new StringBuilder(String.valueOf(prevUrl.substring(0, pathStart + 1))).append(url).toString();
							}
						}
					}
					webView.loadUrl(url);
				}
				if (host.loadFailed) {
					// When the page load has failed, the pending request under key 2 gets code
					// -6004.
					CallbackRegistry.putRequest(2, -6004);
				}
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				Toast.makeText(context, context.getString(StringIds.nd3SendSmsFailure), Toast.LENGTH_LONG).show();
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
			case SmsManager.RESULT_ERROR_NULL_PDU:
			default:
				Toast.makeText(context, context.getString(StringIds.nd3SendSmsFailure), Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
}
