/*
 * Hosts a WebView for the web payment page. On each show it builds pageUrl from the facade's
 * SIM-aware web URL plus a Ver parameter and picks one of three entries. With params under 5001,
 * it uses Ver=3 and posts an encrypted order-serial JSON through HttpPostTask with an Apache
 * HttpClient. Otherwise it uses Ver=2 or Ver=1, depending on the payAfterRecharge intent extra. It
 * then either loads the URL or, when buy info exists, posts encrypted product JSON through the
 * WebView. loadResponse renders a response body using pageUrl as its base. resolveUrl makes
 * relative links absolute, and the back key either finishes the panel or pushes null params.
 */
package com.nd.commplatform.account.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.accountui.WebDownloadListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

public class WebPageContent extends NdFrameInnerContent
{
	public WebPageContent(Context context)
	{
		super(context);
		payAfterRecharge = false;
	}

	WebView webView;

	ProgressBar progressBar;

	String pageUrl;

	WebViewClient webViewClient;

	private AsyncTask postTask;

	boolean payAfterRecharge = false;

	HashMap extraParams = new HashMap();

	BroadcastReceiver resultReceiver = new SmsSentReceiver2(this);

	// 把相对地址补全为以 baseUrl 为基准的完整地址
	static String resolveUrl(String baseUrl, String url)
	{
		// Null, empty and absolute http/https URLs are returned unchanged. A relative URL needs a
		// non-null baseUrl.
		if (url != null && url.length() != 0 && !url.startsWith("http://") && !url.startsWith("https://"))
		{
			if (url.charAt(0) == '/')
			{
				if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://"))
				{
					String[] schemeParts = baseUrl.split("//");
					String[] pathParts = schemeParts[1].split("/");
					url = schemeParts[0] + "//" + pathParts[0] + url;
				}
			}
			else
			{
				int lastSlash = baseUrl.lastIndexOf('/');
				if (lastSlash > 0 && baseUrl.charAt(lastSlash - 1) == '/')
				{
					url = baseUrl + '/' + url;
				}
				else
				{
					url = baseUrl.substring(0, lastSlash + 1) + url;
				}
			}
		}
		return url;
	}

	// 读取服务器返回的页面并显示
	void loadResponse(HttpResponse response)
	{
		try
		{
			InputStream content = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(content));
			StringBuilder builder = new StringBuilder();
			try
			{
				String line;
				while ((line = reader.readLine()) != null)
				{
					// Every line gets CRLF, so the rebuilt page may differ from the original line
					// endings.
					builder.append(line + "\r\n");
				}
			} catch (IOException e)
			{
				// A read error keeps the text read so far, and that partial page is still loaded.
				e.printStackTrace();
			} finally
			{
				try
				{
					// The stream is closed in finally, whether or not reading failed.
					content.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			String html = builder.toString();
			if (webView != null)
			{
				// pageUrl is the base URL, so relative links in the posted page resolve against
				// it.
				webView.loadDataWithBaseURL(pageUrl, html, "text/html", "utf-8", null);
			}
		} catch (IllegalStateException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected final View createContentView(LayoutInflater inflater)
	{
		return inflater.inflate(LayoutIds.nd3WebPage, null);
	}

	@Override
	protected final void prepareLayout()
	{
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
	protected final void onViewCreated(View containerView)
	{
		progressBar = (ProgressBar) containerView.findViewById(
				ViewIds.nd3WebLoadProgress);

		LinearLayout parentLayout = (LinearLayout) findViewById(
				ViewIds.nd3WebContainer);
		// The WebView is inflated separately and added to the container so that it fills it, with
		// JavaScript enabled.
		webView = (WebView) LayoutInflater.from(getContext()).inflate(LayoutIds.nd3Webview,
				null);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setVerticalScrollBarEnabled(true);
		webView.requestFocus();

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_NORMAL);
		parentLayout.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	boolean isBuyFlow = false;

	@Override
	protected final void onShowChanged(boolean shown, int animationCategory)
	{
		if (webView != null)
		{
			webView.requestFocus();
		}
		// This extra is removed on both show and hide.
		PanelManager.currentIntent().removeExtra("ND2Bean91ManageView_smsValueParam");
		if (shown)
		{
			pageUrl = CommPlatformFacade.getInstance().getWebUrlWithSim(getContext());
			webView.setDownloadListener(new WebDownloadListener(this));// 监听下载事件
			webViewClient = new PayWebViewClient(this);
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(new DialogWebChromeClient(this));

			PanelParams params = PanelManager.getParams(5001);
			if (params == null)
			{
				// The flag is read and then removed from the intent, so a later show without it
				// falls back to false and Ver=1.
				payAfterRecharge = PanelManager.currentIntent().getBooleanExtra("SNSBalanceNoEnoughView_payAfterRecharge", false);
				PanelManager.currentIntent().removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
				if (payAfterRecharge)
				{
					pageUrl += "&Ver=2";
				} else
				{
					pageUrl += "&Ver=1";
				}

				Intent intent = PanelManager.currentIntent();
				NdBuyInfo buyInfo;
				// A pending buy takes priority over the intent's productInfo.
				if (PendingBuy.hasPendingBuy())
				{
					buyInfo = PendingBuy.getPendingBuyInfo();
				} else
				{
					buyInfo = intent.getParcelableExtra("productInfo");
				}
				if (buyInfo == null)
				{
					webView.loadUrl(pageUrl);
				} else
				{
					try
					{
						JSONObject object = new JSONObject();
						object.put("CooOrderSerial", buyInfo.getGoodsId());
						object.put("ProductId", buyInfo.getGoodsName());
						object.put("ProductName", buyInfo.getGoodsDesc());
						object.put("ProductPrice", buyInfo.getPrice());
						object.put("ProductOrginalPrice",
								buyInfo.getOriginalPrice());
						object.put("ProductCount", buyInfo.getCount());
						object.put("PayDescription", buyInfo.getRequestText());
						byte packetType = 2;
						PacketWriter writer = new PacketWriter(packetType,
								(short) -1, getContext());
						byte[] postData = writer.encrypt(object.toString()
								.getBytes("utf-8"));
						webView.postUrl(pageUrl, postData);
					} catch (Exception e1)
					{
						e1.printStackTrace();
					}
				}
			} else
			{
				pageUrl += "&Ver=3";
				String orderSerial = (String) params.getExtra("OrderSerial");
				// The params are taken right after the serial is read, before the post is built.
				PanelManager.takeParams(5001);
				try
				{
					JSONObject object = new JSONObject();
					object.put("AgencyBuyOrderSerial", orderSerial);
					// 封装post数据
					byte packetType = 0;
					PacketWriter writer = new PacketWriter(packetType,
							(short) -1, getContext());
					byte[] postData = writer.encrypt(object.toString()
							.getBytes("utf-8"));
					String url = pageUrl;
					progressBar.setVisibility(View.VISIBLE);
					// Session cookies are cleared and redirects are turned off before the order
					// post is sent.
					CookieSyncManager.createInstance(getContext());
					CookieManager.getInstance().removeSessionCookie();
					BasicHttpParams httpParams = new BasicHttpParams();
					HttpClientParams.setRedirecting(httpParams, false);
					DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
					HttpPost httpPost = new HttpPost(url);
					httpPost.setEntity(new ByteArrayEntity(postData));
					httpPost.addHeader("Content-type", "text/html");
					httpPost.addHeader("Connection", "Close");
					postTask = new HttpPostTask(this).execute(httpPost, httpClient);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed here and never reaches the parent handler.
			handled = true;
			// Finishing happens only when isBuyFlow is set and no pending buy remains; every other
			// case pushes null params.
			if (isBuyFlow && !PendingBuy.hasPendingBuy())
			{
				PanelManager.finishPanel();
			} else
			{
				PanelManager.pushParams((PanelParams) null);
			}
			break;

		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}
}
