/*
 * Runs a prepared HttpPost on a background thread and hands the response to a WebPageContent. The
 * caller passes the request and a DefaultHttpClient as the two task arguments. On the UI thread it
 * copies the client's cookies into the WebView cookie store, then either loads a redirect target
 * in the WebView or passes the response to loadResponse. The client's connection manager is shut
 * down after a failed request or once the response is handled.
 */
package com.nd.commplatform.account.ui2;

import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

final class HttpPostTask extends AsyncTask<Object, Void, Object>
{
	/**
	 * Set in doInBackground and read again in onPostExecute, which runs after it.
	 */
	private DefaultHttpClient httpClient;
    final WebPageContent owner;

    HttpPostTask(WebPageContent owner)
	{
		this.owner = owner;
	}

	@Override
    protected final Object doInBackground(Object... args)
    {
        // Expects args[0] to be the HttpPost and args[1] the DefaultHttpClient; any other types
        // throw ClassCastException.
        HttpPost request = (HttpPost) args[0];
        httpClient = (DefaultHttpClient) args[1];
        try {
            return httpClient.execute(request);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when execute threw. The client is shut down here because onPostExecute
        // returns early on a null response.
        httpClient.getConnectionManager().shutdown();
        return null;
    }

    @Override
    protected final void onPostExecute(Object httpResponseChallengeParam)
    {
        HttpResponse response = (HttpResponse)httpResponseChallengeParam;
        if (response == null) {
            return;
        }
        final int statusCode = response.getStatusLine().getStatusCode();                   	

        // Copy the HTTP client's cookies into the WebView cookie store
        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
        if (cookies.size() > 0) {
            CookieSyncManager.createInstance(owner.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                // Each cookie is keyed by domain plus path and set as name=value only. For
                // example, domain example.com with path / gives the key example.com/; other cookie
                // attributes are not copied.
                cookieManager.setCookie(cookie.getDomain() + cookie.getPath(),
                        cookie.getName() + "=" + cookie.getValue());
            }
        }
 
        final String sStatusCode = String.valueOf(statusCode);
        String location = null;
        // Any status whose text starts with 3, such as 302, counts as a redirect, and only the
        // first location header is used.
        if (sStatusCode.length() > 1 && sStatusCode.charAt(0) == '3')
        {
        	Header[] locations = response.getHeaders("location");
        	if (locations != null && locations.length > 0)
        		location = locations[0].getValue();
        }
        
        if (location != null) {
        		StringBuilder sbUrl = new StringBuilder();
        		// A location starting with http, which also covers https, is loaded as it is.
        		// Anything else, such as /pay/next, is resolved against the owner's pageUrl.
        		if (location.indexOf("http") == 0 || location.indexOf("https") == 0)
        		    sbUrl.append(location);
        		else {
        			sbUrl.append(WebPageContent.resolveUrl(owner.pageUrl, location));
        		}
				owner.webView.loadUrl(sbUrl.toString());
        } else {
        		owner.loadResponse(response);
        }
        httpClient.getConnectionManager().shutdown();
    }
}
