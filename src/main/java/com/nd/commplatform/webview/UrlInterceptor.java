/*
 * Routes in-page navigation of the app center and forum web views to native panels. A command link
 * is recognised by AppConfig.blankUrl followed by a command name. Forum mode handles ShowUser and
 * LoginForum; the other mode handles leaderboard, achievement, players, forum, invite and download
 * commands. Every other link falls back to the default WebViewClient behaviour. Query values come
 * from the '&' split in getUrlParam, and download links end in a confirmation dialog whose buttons
 * are DownloadConfirmListener and CancelClickListener.
 */
package com.nd.commplatform.webview;

import android.app.AlertDialog;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.community.ui.AppAchieveListView;
import com.nd.commplatform.community.ui.AppListView;
import com.nd.commplatform.community.ui.UserRankContent;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.friend.ui.ProfileNavigator;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.config.AppConfig;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.HashMap;

final class UrlInterceptor extends WebViewClient {
	final GameWebHelper owner;
	private final boolean isForum;
	private final WebView webView;
	private final View errorView;

	UrlInterceptor(GameWebHelper webHelper, boolean fromForum, WebView wv, View ev) {
		owner = webHelper;
		isForum = fromForum;
		webView = wv;
		errorView = ev;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String msg,
			String url) {
		// A failed load hides the page and shows the error view with the WebView's message.
		errorView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		((TextView)errorView.findViewById(ViewIds.nd3ErrorDesc)).setText(msg);
		super.onReceivedError(view, errorCode, msg, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView wv, String url) {
		// BackToClient is checked in both modes, before any mode-specific command.
		if (url.indexOf(AppConfig.blankUrl + "BackToClient") != -1) {
			PanelManager.pushParams(null);
            return true;
        } else if (isForum) {
            if (url.indexOf(AppConfig.blankUrl + "ShowUser") != -1) {
                    // The profile opens only for a logged-in user, but the link is consumed either
                    // way.
                    String uin = getUrlParam(url, "uin");
                    CommPlatformFacade.getInstance();
                    if(CommPlatformFacade.isLoggedIn()) {
                        ProfileNavigator.openProfile(uin);                                   
                    }
                    
                    return true;                
            } else if (url.indexOf(AppConfig.blankUrl + "LoginForum") != -1) {
                    // LoginForum gives a target Url and an optional appID, which is appended
                    // before the forum reloads. For example, Url "abc" with appID "3" becomes
                    // "abc&appID=3".
                    String toUrl = getUrlParam(url, "Url");
                    String appID = getUrlParam(url, "appID");
                    if(appID != null) {
                            toUrl = new StringBuilder(toUrl).append("&appID=").append(appID).toString();
                    }
                    ((ForumContent) owner.frame).openUrl(toUrl);
                    return true;
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        } else {
        	
            if (url.indexOf(AppConfig.blankUrl + "GoLeaderBoard") != -1) {
                String appID = getUrlParam(url, "appID");
                // A missing or empty appID is passed as 0; the same rule holds for GoAchievement
                // and GoWhoPlay.
                UserRankContent.postUserSelected(getUrlParam(url, "uin"), Integer.parseInt(appID == null || appID.length() == 0 ? "0" : appID));
            	
                return true;
            } else if (url.indexOf(AppConfig.blankUrl + "GoAchievement") != -1) {
            	String appID = getUrlParam(url, "appID");
            	AppAchieveListView.requestAchieveList(getUrlParam(url, "uin"), Integer.parseInt(appID == null || appID.length() == 0 ? "0" : appID));
            	
                return true;
            } else if (url.indexOf(AppConfig.blankUrl + "GoWhoPlay") != -1) {
            	String appID = getUrlParam(url, "appID");
            	AppListView.requestAppInfo(Integer.parseInt(appID == null || appID.length() == 0 ? "0" : appID));                
            	
                return true;
            } else if (url.indexOf(AppConfig.blankUrl + "GoBBS") != -1) {
            	ForumContent.openForum(getUrlParam(url, "appID"));
            	
                return true;
            } else if (url.indexOf(AppConfig.blankUrl + "GoInviteFriend") != -1) {
            	// The invite uses the host app's id rather than one from the link, then reaches
            	// the final return true.
            	CommPlatformFacade.getInstance();
            	int appId = CommPlatformFacade.getAppId();
            	
				PanelParams panelParams = new PanelParams(116, (byte) 0);
				panelParams.putExtra("app", appId); 
				PanelManager.pushPanel(104, panelParams);
            } else if (url.indexOf(AppConfig.blankUrl + "DownApp") != -1) {
            	String isSdcardExist = Environment.getExternalStorageState();
         	   	// Without mounted external storage, a toast is shown and the link is consumed
         	   	// without a dialog.
         	   	if (!isSdcardExist.equals(Environment.MEDIA_MOUNTED)) {
         	   		Toast.makeText(owner.context, StringIds.nd3UnmountedSdcard, Toast.LENGTH_LONG).show();
         	   		return true;
	 	        } else {
            		String name = "", downloadurl = "", packagename = "", version = null;
            		int appId = owner.appId;
            		long packageSize = 0;
            		// Each '&'-separated piece is matched by substring against name, url, package,
            		// appID, packagesize and version, in that order; the first key a piece
            		// contains wins.
            		String[] uris = url.split("&");
            		HashMap<String, String> urlPairs = new HashMap<String, String>() ;
            		for (String uri : uris) {
						if (uri.indexOf("name=") != -1) {
							// The -1 limit keeps an empty value, so "name=" yields "" instead of a
							// missing element.
							String[] entry = uri.split("name=", -1);
							urlPairs.put("name", entry[1]);
							continue;
						} 
						if (uri.indexOf("url=") != -1) {
							String[] entry = uri.split("url=", -1);
							urlPairs.put("url", entry[1]);
							continue;
						}
						if (uri.indexOf("package=") != -1) {
							String[] entry = uri.split("package=", -1);
							urlPairs.put("package", entry[1]);
							continue;
						}
						if (uri.indexOf("appID=") != -1) {
							String[] entry = uri.split("appID=");
							try {
								// An appID that does not parse leaves the previous value,
								// owner.appId at first.
								appId = Integer.parseInt(entry[1]);
							} catch(Exception e){
								
							}
							continue;
						}
						if (uri.indexOf("packagesize=") != -1) {
							String[] entry = uri.split("packagesize=");
							try {
								// Parsed as an int, so a size that is not numeric or exceeds
								// Integer.MAX_VALUE leaves packageSize at 0.
								packageSize = Integer.parseInt(entry[1]);
							} catch (Exception e) {
								
							}
							continue;
						}
						if (uri.indexOf("version=") != -1) {
							// Without a limit, a bare "version=" splits into no second element;
							// the exception is caught and version stays null.
							String[] entry = uri.split("version=");
							try {
								version = entry[1];
							} catch(Exception e){
								
							}
							continue;
						}
            		}

					name = urlPairs.get("name");
					// The name is URL-decoded only when it is present and non-blank.
					if(name != null && !name.trim().equals("".trim())) {
						name = URLDecoder.decode(name);
					}
					
					downloadurl = urlPairs.get("url");
					if (downloadurl != null) {
						downloadurl = URLDecoder.decode(downloadurl);
					}
					// Without a usable download URL, the link is consumed and no dialog appears.
					if(downloadurl == null || downloadurl.trim().equals("".trim())) {
						return true;
					}
					
					packagename = urlPairs.get("package");
					
					// The dialog cannot be cancelled by back or outside touch, so one of its two
					// buttons must be chosen.
					AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
					builder.setTitle(StringIds.nd3Loaddown)
					.setCancelable(false)
					.setPositiveButton(StringIds.nd3Yes, 
							new DownloadConfirmListener(this, 
														downloadurl, 
														name, 
														packagename, 
														appId))
					.setNegativeButton(StringIds.nd3Cancel, new CancelClickListener(this));
					
					String message = formatSizeMessage(owner, name, version, packageSize);
					builder.setMessage(Html.fromHtml(message));
					builder.show();
            	}
            	// DownApp consumes the link whether or not a dialog was shown.
            	return true;
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        // Reached only by GoInviteFriend, the one branch with no return of its own.
        return true;
	}
	
	/**
	 * Returns the text after "name=" in the first '&'-separated piece that contains it, or null.
	 * Because matching is by substring, the first piece, which still holds the path and '?', also
	 * matches. For example, "x?uin=5&appID=2" gives uin "5".
	 */
	private static String getUrlParam(String url, String name) {
    	String[] uris = url.split("&");
		HashMap<String, String> urlPairs = new HashMap<String, String>() ;
		for (String uri : uris) {
			if (uri.indexOf(name + "=") != -1) {
				String[] entry = uri.split(name + "=", -1);
				urlPairs.put(name, entry[1]);
				break;
			}
		}

    	return urlPairs.get(name);
    }
	
	/**
	 * Sizes use 1024-based units with up to two decimals. For example, 3145728 gives 3MB, 1536
	 * gives 1.5KB, 500 gives 500B, and 0 or less gives "--". Exactly 1048576 is not above the MB
	 * threshold, so it prints 1024KB.
	 */
	private static String formatSizeMessage(GameWebHelper owner, String name, String version, long size){
		StringBuilder t = new StringBuilder();
		DecimalFormat df = new DecimalFormat("##.##");
		if(size > 1024 * 1024)
		{
			double dbSize = size / (1024.0 * 1024.0);
			t.append(df.format(dbSize));
			t.append("MB");
		}
		else if(size > 1024)
		{
			double d = size/1024.0;
			t.append(df.format(d));
			t.append("KB");
		}
		else if(size <= 0)
		{
			t.append("--");
		}
		else {
			t.append(size);
			t.append("B");
		}
		
		String devVersion = version;
		if (version == null) {
			devVersion = "--";
		}
		
    	// The tip string is used as a format pattern taking the name, the version ("--" if null)
    	// and the size text in that order. At 20971520 bytes (20 MB) or more on a non-Wi-Fi
    	// network, a second tip is appended before formatting.
    	StringBuilder sb = new StringBuilder(owner.context.getString(StringIds.nd3AppDownloadTitleTip));
    	boolean isPrompt = (size >= 1024 * 1024 * 20 && !owner.networkType().equalsIgnoreCase("wifi"));
		if (isPrompt) {
			sb.append(owner.context.getString(StringIds.nd3AppDownloadTooBigTip1));
		} 
		return String.format(sb.toString(), name, devVersion, t.toString());
	}
}
