/*
 * Shared helper for the app center and forum panels. It inflates the common web frame, attaches
 * download, navigation and progress clients to a panel's WebView, and builds the app center URL.
 * buildUrl assembles query parameters from the login state, OS release, an MD5 check value and the
 * current network type. The bound WebView is kept for refresh, and frame, context and appId are
 * left package-visible for the listener classes. bindWebView must run before refresh.
 */
package com.nd.commplatform.webview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nd.common.util.HexUtil;
import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GameWebHelper {
	private WebView  webView;
	private View     rootView;
	/**
	 * UrlInterceptor reads this as the starting app id for a download link; an appID inside the
	 * link overrides it.
	 */
	int              appId = -1;
	NdFrameInnerContent frame;
	Context    context;

	public GameWebHelper(NdFrameInnerContent frame) {
		this.frame = frame;
		context = frame.getContext();
	}

	/**
	 * Wi-Fi is checked first, then mobile data. A connected mobile network gives "gprs" only when
	 * the telephony type is 1 (TelephonyManager.NETWORK_TYPE_GPRS); every other case gives
	 * "other".
	 */
	final String networkType() {
		ConnectivityManager manager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((info != null) && (info.isAvailable()) && (info.isConnected()))
			return "wifi";
		info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((info != null) && (info.isAvailable()) && (info.isConnected())) {
			int type = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
			if (type == 1)
				return "gprs";
		}
		return "other";
	}

	public final View createView(LayoutInflater inflater)
	{
		this.rootView = inflater.inflate(LayoutIds.nd3WebFrame, null);
		return this.rootView;
	}

	public final String buildUrl(int appId, int type) {
		CommPlatformFacade.getInstance();
		boolean isUserLogined = CommPlatformFacade.isLoggedIn();
		StringBuffer sb = new StringBuffer(AppConfig.serviceUrl);
		// An app id of 0 leaves the id parameter out; the platform tag is added either way.
		if (appId != 0) { 
			sb.append("?id=").append(appId).append("&pt=android");
		} else {
			sb.append("?pt=android");
		}
		// Only a set index of -1 produces back=false; any other index gives back=true.
		if (type == -1)
			sb.append("&back=false");
		else
			sb.append("&back=true");
		sb.append("&fv=").append(CommonUtils.getOsRelease());
		
		// uid and un are added only when logged in, and a null value becomes an empty parameter.
		// The nickname is URL-encoded before it is appended.
		if (isUserLogined) {
			CommPlatformFacade.getInstance();
			String uid = CommPlatformFacade.getLoginName();
			if(uid==null){
				Log.d("App Center", "Invalid User ID.");
	    		uid = "";
	    	}
			sb.append("&uid=").append(uid);
			
			CommPlatformFacade.getInstance();
			String name = CommPlatformFacade.getHost();
			if (name != null) {
				name = URLEncoder.encode(name);
			}else{
				Log.d("App Center", "Invalid User Nick Name.");
				name = "";
			}
			sb.append("&un=").append(name);
		}

		// The ct value is the hex MD5 of a UTF-8 string. The string joins the platform, the OS
		// release, the login name (when logged in) and a fixed string, with "@!#" before each
		// field and at the end.
		try {
			sb.append("&ct=");
			StringBuilder sb1 = new StringBuilder();
			sb1.append("@!#").append("android");
			sb1.append("@!#").append(CommonUtils.getOsRelease());
			CommPlatformFacade.getInstance();
			if (CommPlatformFacade.isLoggedIn()) {
				CommPlatformFacade.getInstance();
				String uid = CommPlatformFacade.getLoginName();
				if(uid==null){
					Log.d("App Center", "Invalid User ID.");
		    		uid = "";
		    	}
				sb1.append("@!#").append(uid);
			}
			sb1.append("@!#").append("SALT_PLACEHOLDER").append("@!#");
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] tmpBuffer = sb1.toString().getBytes("utf-8");
			digest.update(tmpBuffer, 0, tmpBuffer.length);
			tmpBuffer = digest.digest();
			sb.append(tmpBuffer != null ? HexUtil.toHex(tmpBuffer) : null);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// iscurrent is 1 only when the requested app id equals the host app's id from
		// CommPlatformFacade.
		int isCurrentApp = 0;
		CommPlatformFacade.getInstance();
		int appId_ = CommPlatformFacade.getAppId();
		if (appId == appId_) {
			isCurrentApp = 1;
		}
		sb.append("&iscurrent=").append(isCurrentApp).append("&network=").append(networkType());
		
		return sb.toString();
	}

	public final void refresh() {
		// Only refreshes drawable state and does not reload the page; it needs bindWebView to have
		// stored the WebView.
		webView.refreshDrawableState();
	}
	
	public final void bindWebView(View loadingView, WebView _webView, ProgressBar progressBar, boolean fromForum){
        // The WebView is made visible and the loading or error view hidden before any load begins.
        _webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        _webView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);	        
        _webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        
        // Stored so refresh can reach the view; the three clients get this helper so they can
        // reach its frame, context and appId.
        this.webView = _webView;
        if (webView != null) {
        	webView.setDownloadListener(new WebDownloadListener(this, webView));
            webView.setWebViewClient(new UrlInterceptor(this, fromForum, webView, loadingView));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClientImpl(this, progressBar));
        }
	}
}
