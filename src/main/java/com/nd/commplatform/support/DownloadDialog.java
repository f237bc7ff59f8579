/*
 * Parses an ampersand-separated offer string describing an app package, then shows a confirm
 * dialog with its name, version and size. Confirming hands the URL, name, package and app id to
 * AppUpdater.startDownload through DialogConfirmListener. Nothing is parsed and only a toast
 * appears when external storage is not mounted, and no dialog appears when the offer has no URL.
 * For packages of 20 MB or more, the message gains an extra warning unless Wi-Fi is connected.
 */
package com.nd.commplatform.support;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.widget.Toast;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.HashMap;

public class DownloadDialog
{
	Context context;
	NdFrameInnerContent contentView;
	/**
	 * Used as the app id when the offer has no appID entry or its value is not an integer.
	 */
	private int defaultAppId = -1;

	/**
	 * Static helper the confirm listener calls; it takes the context from the dialog instance,
	 * which show2 sets before any button can exist.
	 */
	static void startDownload(DownloadDialog dialog, String url, String name, String packageName, int appId)
	{
		AppUpdater.startDownload(url, dialog.context, name, appId, packageName, null);
	}

	public final boolean show2(NdFrameInnerContent content, Context context, String paramString) {
		this.contentView = content;
		this.context = context;
		
		if (Environment.getExternalStorageState().equals("mounted"))
		{
			int i = this.defaultAppId;
			String title = null;
			long size = 0L;

			// Values are split on '&' before URL decoding, so an ampersand inside a value must
			// arrive percent-encoded or the value is cut short.
			String[] arrayOfString = paramString.split("&");
			HashMap map = new HashMap();
			
			// Each entry goes to the first key, in the order tested below, whose text appears
			// anywhere in it. split(..)[1] keeps only the text between the first and second
			// occurrence of that key.
			for (String entry : arrayOfString)
			{
				if (entry.indexOf("name=") != -1)
				{
					map.put("name", entry.split("name=", -1)[1]);
				} else if (entry.indexOf("url=") != -1)
				{
					map.put("url", entry.split("url=", -1)[1]);
				} else if (entry.indexOf("package=") != -1)
				{
					map.put("package", entry.split("package=", -1)[1]);
				} else if (entry.indexOf("appID=") != -1)
				{
					// An entry with nothing after the key makes [1] out of range; the catch then
					// leaves the default, as it does for a non-integer value.
					String[] arrayOfString2 = entry.split("appID=");
					try
					{
						i = Integer.parseInt(arrayOfString2[1]);
					} catch (Exception localException1) {
					}
				} else if (entry.indexOf("packagesize=") != -1)
				{
					String[] arrayOfString2 = entry.split("packagesize=");
					try
					{
						// Parsed as an int, so a size beyond Integer.MAX_VALUE bytes fails, stays
						// 0 and is shown as '--'.
						size = Integer.parseInt(arrayOfString2[1]);
					} catch (Exception localException2) {
					}
				} else if (entry.indexOf("version=") != -1)
				{
					String[] arrayOfString2 = entry.split("version=");
					try
					{
						title = arrayOfString2[1];
					} catch (Exception localException3)
					{
					}
				}
			}
			
			String name = (String)map.get("name");
			
			if ((name != null) && (!name.trim().equals("".trim())))
			{
				// The one-argument URLDecoder.decode uses the platform default charset; a blank
				// name is passed on undecoded.
				name = URLDecoder.decode(name);
			}
			String url = (String)map.get("url");
			if (url != null)
			{
				url = URLDecoder.decode(url);
			}
			
			// Without a URL there is nothing to download, so no dialog is shown; the method still
			// returns true.
			if ((url == null) || (url.trim().equals("".trim()))) {
				return true;
			}
			
			String packageName = (String)map.get("package");
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			// setCancelable(false) keeps Back and outside taps from closing the dialog, so only
			// the two buttons dismiss it. The confirm listener captures the decoded url, name,
			// package and parsed app id at this moment.
			builder.setTitle(StringIds.nd3Loaddown).setCancelable(false).setPositiveButton(StringIds.nd3AppDownloadConfirm, new DialogConfirmListener(this, url, name, packageName, i)).setNegativeButton(StringIds.nd3Cancel, new NoOpClickListener(this));
			StringBuilder localStringBuilder = new StringBuilder();
			DecimalFormat localDecimalFormat = new DecimalFormat("##.##");
			
			// The comparisons are strict: exactly 1048576 bytes reads '1024KB' and exactly 1024
			// reads '1024B'. Example: 5500000 bytes gives 5500000 / 1048576 = 5.245..., formatted
			// with at most two decimals as '5.25MB'.
			if (size > 1048576L) {
				localStringBuilder.append(localDecimalFormat.format(size / 1048576.0D));
				localStringBuilder.append("MB");
			}
			else if (size > 1024L) {
				localStringBuilder.append(localDecimalFormat.format(size / 1024.0D));
				localStringBuilder.append("KB");
			}
			else if (size <= 0L) {
				localStringBuilder.append("--");
			}
			else {
				localStringBuilder.append(size);
				localStringBuilder.append("B");
			}
			// A missing version is shown as '--', like a missing size.
			if (title == null)
			{
				title = "--";
			}
			StringBuilder localStringBuilder2 = new StringBuilder(this.context.getString(StringIds.nd3AppDownloadTitleTip));
			
			boolean is_warn_between3G = false;
			// Only packages of 20971520 bytes or more check the network. Any state other than
			// connected Wi-Fi, including no connection at all, turns the warning on.
			if (size >= 20971520L) {
				ConnectivityManager manager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mNetworkWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				String networkType = "";
				
				//判断与手机网络当前连接情况
				if ((mNetworkWifi != null) && (mNetworkWifi.isAvailable()) && (mNetworkWifi.isConnected())) {
					networkType = "wifi";
				}
				else {
					NetworkInfo mNetworkMobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if ((mNetworkMobile != null) && (mNetworkMobile.isAvailable()) && (mNetworkMobile.isConnected())) {
						TelephonyManager tm = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
						// Type 1 is TelephonyManager.NETWORK_TYPE_GPRS. GPRS and every other
						// mobile type both lead to the warning, so this distinction does not
						// change the outcome.
						switch (tm.getNetworkType()) {
							case 1:
								networkType = "GPRS";
							break;
							default:
								networkType = "other";
						}
					}
					else
					{
						networkType = "other";
					}
				}
				
				if (networkType.equalsIgnoreCase("wifi"))
				{
					is_warn_between3G = false;
				}
				else
				{
					is_warn_between3G = true;
				}
			}
			
			if (is_warn_between3G)
			{
				localStringBuilder2.append(this.context.getString(StringIds.nd3AppDownloadTooBigTip));
			}
			// The tip string from resources, with the too-big tip appended when needed, is the
			// format pattern; it receives name, version and size text in that order. Html.fromHtml
			// renders any markup it contains.
			builder.setMessage(Html.fromHtml(String.format(localStringBuilder2.toString(), new Object[] { name, title, localStringBuilder.toString() })));
			builder.show();
		} else {
			Toast.makeText(this.context, StringIds.nd3UnmountedSdcard, Toast.LENGTH_LONG).show();
		}
		// Always returns true, whether a dialog, a toast or nothing was shown.
		return true;
	}

	/** "Download": starts the download of the offered app. */
	private static final class DialogConfirmListener implements DialogInterface.OnClickListener {
		private final DownloadDialog dialog;
		private final String url;
		private final String name;
		private final String packageName;
		private final int appId;

		DialogConfirmListener(DownloadDialog dialog, String url, String name, String packageName, int appId) {
			this.dialog = dialog;
			this.url = url;
			this.name = name;
			this.packageName = packageName;
			this.appId = appId;
		}

		@Override
		public void onClick(DialogInterface d, int which) {
			DownloadDialog.startDownload(dialog, url, name, packageName, appId);
		}
	}

	/** "Cancel": the dialog just closes. */
	private static final class NoOpClickListener implements DialogInterface.OnClickListener {
		NoOpClickListener(DownloadDialog dialog) {
		}

		@Override
		public void onClick(DialogInterface d, int which) {
		}
	}
}
