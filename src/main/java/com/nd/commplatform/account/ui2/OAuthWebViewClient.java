/*
 * Watches a third-party login page in a WebView and catches the redirect that carries the
 * authorization result. Each page start runs handleRedirect. A match stops loading; a denial is
 * treated as a cancel, and otherwise a token is pulled from the query and used to log in or bind
 * through ThirdPartyBindPage2. A load error replaces the page content with the network-error
 * layout showing the failure text.
 */
package com.nd.commplatform.account.ui2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;

import java.net.MalformedURLException;
import java.net.URL;

final class OAuthWebViewClient extends WebViewClient
{
	final ThirdPartyBindPage2 dialog;
	
	OAuthWebViewClient(ThirdPartyBindPage2 dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) 
	{
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) 
	{
		super.onPageStarted(view, url, favicon);
		// The check runs when a page starts, not when it finishes, so the redirect is caught
		// before the target page loads.
		handleRedirect(url);	
	}

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		boolean result = super.shouldOverrideUrlLoading(view, url);  
        
        return result;  
    }
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		//显示网络加载相关出错信息
		{
			// All views are removed first, so the error layout fills the page; -1 means
			// MATCH_PARENT for both width and height.
			dialog.removeAllViews();
			View v = LayoutInflater.from(dialog.getContext()).inflate(LayoutIds.nd3NetworkError, null);
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-1, -1);
			dialog.addView(v, lp);
			
			TextView tvMsg = (TextView) dialog.findViewById(ViewIds.nd3ErrorDesc);
			tvMsg.setText(description);
		}
	}
	
	private boolean handleRedirect(String url)
	{
		boolean result = false;
		
		// A URL counts as the redirect if it starts with the platform's app key or contains
		// oauth_verifier or access_token anywhere.
		if (url.startsWith(dialog.platformConfig.getAppKey())
				|| url.indexOf("oauth_verifier") >= 0
				|| url.indexOf("access_token") >= 0)
		{
			dialog.webView.stopLoading();
			
			// Both "error=" and "denied" must appear. Null params are then pushed and no token is
			// read.
			if (url.indexOf("error=") >= 0 && url.indexOf("denied") >= 0)//表示用户拒绝授权
			{
				PanelManager.pushParams((PanelParams) null);
				
				result = true;
				
			}
			else
			{//从地址参数中取出授权码
				try
				{
					URL u;
					u = new URL(url);
					
					Bundle b = ThirdPartyBindPage2.parseUrlParams(u.getQuery());
					
					// Token names are tried in order: oauth_verifier, access_token, then code. If
					// none is present, an empty string is sent on.
					String oauthToken = b.getString("oauth_verifier");
					if (oauthToken == null)
					{
						oauthToken = b.getString("access_token");
					}
					if (oauthToken == null)
					{
						oauthToken = b.getString("code");
					}
					
					if (oauthToken == null)
					{
						oauthToken = "";
					}
					
					// If no bound account is found, the token is used to log in through
					// requestByTwoTokens, and the reply goes to ThirdAccountLoginCallback.
					// Otherwise the token is bound to the found account.
					if (ThirdPartyBindPage2.findBindedAccount(dialog, dialog.platform) == null)
					{
						ThirdAccountLoginCallback listener = new ThirdAccountLoginCallback(this);
						dialog.addGlobalCallback(listener);
						
						dialog.updateShowCount(false);
						
						CommPlatformFacade.getInstance().requestByTwoTokens(dialog.getContext(), dialog.platform.getPlatformId(), oauthToken, listener);
						
						dialog.updateShowCount(true);
					}
					else
					{
						ThirdPartyBindPage2.bindAccount(dialog, oauthToken);
					}
							
				}
				catch (MalformedURLException e)
				{
					// A malformed URL is only printed, and the redirect is still reported as
					// handled below.
					e.printStackTrace();
				}
				
				result = true;
			}
		}
		return result;
	}
	
	
}
