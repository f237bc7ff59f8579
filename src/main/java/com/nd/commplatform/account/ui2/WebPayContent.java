/*
 * Hosts a payment web page in a WebView built in code. Each show reads the order from panel params
 * keyed 9001, removes those params, encrypts the order as JSON with PacketWriter and posts it to
 * the facade's custom pay URL, with download, page and chrome handlers bound to this panel. Back
 * is always consumed: depending on paying and PendingBuy, it either finishes the panel or pushes
 * null params.
 */
package com.nd.commplatform.account.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.accountui.WebDownloadListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;

import org.json.JSONObject;

public class WebPayContent extends NdFrameInnerContent {

	String payUrl;
	WebView webView;
	ProgressBar progressBar;
	boolean loaded;
	HashMap params;
	/**
	 * Created once in the constructor as an SmsSentReceiver3 bound to this panel.
	 */
	BroadcastReceiver closeReceiver;
	boolean paying;
	WebViewClient webViewClient;

	public WebPayContent(Context context) {
		super(context);
		params = new HashMap();
		closeReceiver = new SmsSentReceiver3(this);
		loaded = false;
		paying = false;
	}

	@Override
	protected final View createContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(LayoutIds.nd3WebPage, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = false;
		needsRefresh = false;
		label = null;
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = false;
	}

	@Override
	protected final void onViewCreated(View view) {
		progressBar = (ProgressBar) view.findViewById(ViewIds.nd3WebLoadProgress);
		LinearLayout framelayout = (LinearLayout) findViewById(ViewIds.nd3WebContainer);
		// The WebView is built in code rather than inflated, given a transparent background and
		// added to the container with MATCH_PARENT (-1) width and height.
		webView = new WebView(getContext());
		webView.setScrollBarStyle(0);
		webView.setBackgroundColor(0);
		webView.setVerticalScrollBarEnabled(true);
		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setCacheMode(0);
		framelayout.addView(webView, new LinearLayout.LayoutParams(-1, -1));
	}

	@Override
	protected final void onShowChanged(boolean flag, int postOrRemove) {
		// Focus and removal of the sms value extra happen on hide as well as on show.
		if (webView != null) {
			webView.requestFocus();
		}
		PanelManager.currentIntent().removeExtra("ND2Bean91ManageView_smsValueParam");
		if (flag) {
			PanelParams params = PanelManager.getParams(9001);
			// Requires the 9001 params, including an Integer productCount. Every extra is read
			// before removeParams drops the params.
			String cooOrderSerial = (String) params.getExtra("cooOrderSerial");
			int productCount = ((Integer) params.getExtra("productCount")).intValue();
			String payDescription = (String) params.getExtra("payDescription");
			PanelManager.removeParams(params);
			payUrl = CommPlatformFacade.getInstance().getCustomVirtualPayUrl();
			webView.setDownloadListener(new WebDownloadListener(this));
			webViewClient = new WebPageClient(this);
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(new WebChromeHandler(this));
			try {
				// The JSON body, for example {"CooOrderSerial":…,"ProductCount":2,…}, is UTF-8
				// encoded and encrypted by PacketWriter, and the result becomes the POST body. An
				// exception before postUrl is printed, and nothing is posted.
				JSONObject jsonobject = new JSONObject();
				jsonobject.put("CooOrderSerial", cooOrderSerial);
				jsonobject.put("ProductCount", productCount);
				jsonobject.put("PayDescription", payDescription);
				PacketWriter packetwriter = new PacketWriter((byte) 2, (short) -1, getContext());
				byte payload[] = packetwriter.encrypt(jsonobject.toString().getBytes("utf-8"));
				webView.postUrl(payUrl, payload);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		switch (keyCode) {
		case 4: // KEYCODE_BACK
			// Back (key code 4) finishes the panel only while paying with no PendingBuy pending;
			// otherwise it pushes null params. Either way the event is reported as handled.
			if (paying && !PendingBuy.hasPendingBuy()) {
				PanelManager.finishPanel();
			} else {
				PanelManager.pushParams((PanelParams) null);
			}
			flag = true;
			break;

		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

}
