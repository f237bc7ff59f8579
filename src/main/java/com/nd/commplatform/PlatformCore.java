/*
 * Central singleton behind the public facade. It opens platform panels, checks arguments, and
 * starts login, payment, purchase, achievement, leaderboard and update-check requests. Each
 * request goes to CommPlatformFacade with a callback object from this package that continues the
 * flow. Purchases chain BalanceCallback into payWithVirtualCurrency or payWithProduct, and payment
 * outcomes reach the caller through deliverPayResult. The only instance state is the application
 * context that initialize stores and release clears; in debug builds getInstance may also override
 * page addresses from an XML file on external storage.
 */
package com.nd.commplatform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Html;

import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.res.ResourceIdLoader;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.LeaderboardCache;
import com.nd.commplatform.support.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 平台核心类，所有接口均有对该类的实例来完成对服务器的交互等
 * 
 */
public class PlatformCore {

	/**
	 * Created once by getInstance; later calls return the same object without reading the debug
	 * file again.
	 */
	private static PlatformCore instance = null;
	/**
	 * Application context set by initialize and cleared by release. While it is null,
	 * startMessageService and stopMessageService do nothing.
	 */
	private Context                  context;

	/**
	 * 构造Core
	 */
	private PlatformCore() {
	    
	}

	/**
	 * Logged-out users get the same panel arguments as openAccountCenter. Always returns 0.
	 */
	public static int openPlatform(Context context) {
	    if(!CommPlatformFacade.getInstance().isLoggedIn()){
            PanelManager.startPanelActivity(context, 
                    3, 
                    4, 
                    null);
        }else{
            PanelManager.startPanelActivity(context, 
                    0, 
                    1,
                    null);
        }
		return 0;
	}

	/**
	 * Returns -11 when not logged in; otherwise opens the panel and returns 0.
	 */
	public static int openUserCenter(Context context) {
	    int errorCode = 0;
        if (!CommPlatformFacade.getInstance().isLoggedIn())
            errorCode = -11;
        else
        {
            PanelManager.startPanelActivity(context, 
                    2, 
                    3, 
                    null);
        }
        return errorCode;
	}
	
	public static int sendInvite(String strInviteDesc, Context cxt)
	{
	    int errorCode = 0;
	    if (!CommPlatformFacade.getInstance().isLoggedIn())
            errorCode = -11;
        else
        {
			int appId = CommPlatformFacade.getInstance().getAppId();
			// The invite text and the app id travel as extras to the panel opened next.
			PanelParams panelParams = new PanelParams(117, (byte) 0);
			panelParams.putExtra("inviteDesc", strInviteDesc);		
            panelParams.putExtra("app", Integer.valueOf(appId));
			PanelManager.startPanelActivity(cxt, 
			        -1, 
			        3008,
			        panelParams);
        }
	    return errorCode;
	}

    public static int openAccountCenter(Context context) {
        PanelManager.startPanelActivity(context, 
                3, 
                4,
                null);
        return 0;
    }

	/**
	 * Only the first call does any work. Debug loading is skipped unless AppConfig.debug is set
	 * and external storage is mounted.
	 */
	public static PlatformCore getInstance() {
	    if (instance == null) {
	        instance = new PlatformCore();
	        if (!AppConfig.debug || !Environment.getExternalStorageState().equals("mounted")) {
	            return instance;
	        }
	        // 外部存储根目录下的 debugUrl.xml 可覆盖平台各页面地址
	        String path = Environment.getExternalStorageDirectory().getPath();
	        // Falls back to /sdcard when the storage path is null or empty.
	        if (path == null || path.equals("")) {
	            path = "/sdcard";
	        }
	        StringBuilder sb = new StringBuilder(path);
	        sb.append(File.separator);
	        sb.append("debugUrl.xml");
	        File file = new File(sb.toString());
	        if (!file.exists()) {
	            return instance;
	        }
	        try {
	            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	            Document doc = db.parse(file);
	            Element item = doc.getDocumentElement();
	            if (item == null) {
	                return instance;
	            }
	            NodeList nodes = item.getChildNodes();
	            if (nodes == null) {
	                return instance;
	            }
	            int length = nodes.getLength();
	            for (int i = 0; i < length; i++) {
	                Node node = nodes.item(i);
	                // Only element children are read, so whitespace text nodes between them are
	                // ignored. Each recognized tag, matched case-insensitively, replaces one
	                // address with the text of its first child; for example,
	                // <ActBBSUrl>x</ActBBSUrl> sets AppConfig.snsUrl to x. Unknown tags are
	                // skipped.
	                if (node.getNodeType() == Node.ELEMENT_NODE) {
	                    Element element = (Element) node;
	                    String nodeName = element.getNodeName();
	                    String nodeValue = element.getFirstChild().getNodeValue();
	                    if (nodeName.equalsIgnoreCase("ActAppCenterUrl")) {
	                        AppConfig.serviceUrl = nodeValue;
	                    } else if (nodeName.equalsIgnoreCase("ActBBSUrl")) {
	                        AppConfig.snsUrl = nodeValue;
	        			} else if (nodeName.equalsIgnoreCase("ActSecretSetUrl")) {
	    	                AppConfig.loginUrl = nodeValue;
	                    } else if (nodeName.equalsIgnoreCase("ActSecretFindUrl")) {
	    	                ServerConfig.passwordUrl = nodeValue;
	                    }
	                }
	            }
	            return instance;
	        } catch (ParserConfigurationException e) {
	            e.printStackTrace();
	            return instance;
	        } catch (SAXException e) {
	            e.printStackTrace();
	            return instance;
	        } catch (IOException e) {
	            e.printStackTrace();
	            return instance;
	        }
	    }
		return instance;
	}

	/**
	 * Shows messageId as an error toast or a plain toast only when it is positive, then delivers
	 * code and result unless the listener is null or cancelled. Example: BalanceCallback passes
	 * its failing status as messageId, so status 5 shows an error toast and status -3 shows
	 * nothing.
	 */
	static void deliverPayResult(Context context, NdCallbackListener listener, int code,
			NdVirtualPayResult result, int messageId, boolean showAsError) {
		if (messageId > 0) {
			if (showAsError) {
				ToastHelper.showErrorCode(context, messageId);
			} else {
				ToastHelper.showToast(context, messageId);
			}
		}
		if (listener != null && !listener.isCancelled()) {
			listener.onResult(code, result);
		}
	}

	/**
	 * Second step for CUSTOM currency. VirtualPayCallback handles the fetchByCode reply, and mode
	 * travels along so the recharge dialog can choose how to open its panel.
	 */
	static void payWithVirtualCurrency(PlatformCore core, int mode, NdBaseProductInfo info, int count,
			Context context, NdCallbackListener listener) {
		VirtualPayCallback virtualPay = new VirtualPayCallback(core, context, listener, mode);
		CommPlatformFacade.getInstance().fetchByCode(info.getProductId(), count, 
				info.getProductName(), context, virtualPay);
	}

	/**
	 * versionCode 1 and versionCode 2 each build a dialog with their own message strings and
	 * button listeners. Any other value calls listener.onResult(0, 0) at once, so listener must
	 * not be null here.
	 */
	static void showUpdateDialog(PlatformCore core, NdNewAppVersionInfo info, Context context,
			NdCallbackListener listener) {
		String versionName = info.getVersionName();
		String sizeText = CommonUtils.formatFileSize(info.getUpdateType());
		// updateType is used as the package size. A negative value selects the message variant
		// that only takes the version name; for example, -1 picks a variant ending in 2 and
		// formats in versionName alone, while a positive value also formats in sizeText.
		if (info.getVersionCode() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(StringIds.nd3UpdateTip);
			String message;
			// 按网络状态与安装包大小选择提示文案，大小未知时不显示大小
			if (!CommonUtils.isWifiConnected(context) && CommonUtils.isInvalidFileSize(info.getUpdateType())) {
				message = context.getString(info.getUpdateType() < 0
						? StringIds.nd3VersionIntro91helper2 : StringIds.nd3VersionIntro91helper);
			} else {
				message = context.getString(info.getUpdateType() < 0
						? StringIds.nd3VersionIntroNormal2 : StringIds.nd3VersionIntroNormal);
			}
			builder.setMessage(Html.fromHtml(info.getUpdateType() < 0
					? String.format(message, versionName) : String.format(message, versionName, sizeText)));
			builder.setPositiveButton(StringIds.nd3UpdateNow, new UpdateDownloadClickListener(core, info, context, listener));
			builder.setNegativeButton(StringIds.nd3Cancel, new LaterClickListener(core, listener));
			builder.setOnCancelListener(new LaterCancelListener(core, listener));
			builder.show();
		} else if (info.getVersionCode() == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(StringIds.nd3UpdateTip);
			String message;
			if (!CommonUtils.isWifiConnected(context) && CommonUtils.isInvalidFileSize(info.getUpdateType())) {
				message = context.getString(info.getUpdateType() < 0
						? StringIds.nd3VersionForce91helper2 : StringIds.nd3VersionForce91helper);
			} else {
				message = context.getString(info.getUpdateType() < 0
						? StringIds.nd3VersionForceNormal2 : StringIds.nd3VersionForceNormal);
			}
			builder.setMessage(Html.fromHtml(info.getUpdateType() < 0
					? String.format(message, versionName) : String.format(message, versionName, sizeText)));
			builder.setPositiveButton(StringIds.nd3UpdateNow, new UpdateSkipClickListener(core, info, context, listener));
			builder.setNegativeButton(StringIds.nd3Cancel, new CancelClickListener(core, listener));
			builder.setOnCancelListener(new CancelDismissListener(core, listener));
			builder.show();
		} else {
			listener.onResult(0, 0);
		}
	}

	/**
	 * Second step for currencies other than CUSTOM. The product's security info is fetched, and
	 * ProductInfoCallback continues with the same mode, count and listener.
	 */
	static void payWithProduct(PlatformCore core, int mode, NdBaseProductInfo info, int count,
			Context context, NdCallbackListener listener) {
		ProductInfoCallback productInfo = new ProductInfoCallback(core, listener, info, count, context, mode);
		CommPlatformFacade.getInstance().fetchSecurityInfo(context, info.getProductId(), productInfo);
	}

	public final int initialize(NdAppInfo appInfo) {
	    // Resource ids are loaded whenever a context is present, even if the checks below then
	    // fail.
	    if (appInfo != null && appInfo.context != null) {
	        ResourceIdLoader.loadResourceIds(appInfo.context);
	    }

		// Returns -5 for missing app info, a missing context or key, or an app id of 0. No facade
		// setting or stored context is changed in that case.
		if (appInfo == null
				|| appInfo.context == null 
				|| appInfo.appId == 0
				|| appInfo.appKey == null) {
			return -5;
		}
		CommPlatformFacade.getInstance().setAppId(appInfo.appId);
		CommPlatformFacade.getInstance().setAppKey(appInfo.appKey);
		CommPlatformFacade.getInstance().initialize(appInfo.context);
        // Only the application context is kept, so the caller's activity is not held after it
        // finishes.
        context = appInfo.context.getApplicationContext();
        return 0;
	}

	public static void unlockAchievement(NdAchieveUnlockInfo item,
			Context context, NdCallbackListener listener) {
		List<NdAchieveUnlockInfo> items = new ArrayList<NdAchieveUnlockInfo>();
		items.add(item);
        CommPlatformFacade.getInstance().batchQuery(items, context, listener);
	}
	
	public static void setPlatformBackgroundListener(
			NdMiscCallbackListener.OnPlatformBackground listener) {
	    AppConfig.backgroundListener = listener;
	}
	
	final int pay(NdBuyInfo info, Context context,
			NdMiscCallbackListener.OnPayProcessListener listener) {
	    if (info == null) {
            return -5;
        }
	    
        double price = info.getPrice();
        
        // An original price of 0.0 defaults to the current price, and the value is written back
        // into info.
        if (info.getOriginalPrice() == 0.0)
        {
        	info.setOriginalPrice(price);
        }
        double originalPrice = info.getOriginalPrice();
        
        int count = info.getCount();
        // Rejects a price or original price below 0.01, a count of zero or less, or a total above
        // 1000000. Example: price 0.5 with count 3 gives a total of 1.5 and passes; price 400000
        // with count 3 gives 1200000 and is rejected.
        if (price < 0.01f || originalPrice < 0.01f|| count <= 0 || price * count > 1000000) {
            return -5;
        }
        
        // The outcome arrives later: PayCallback receives the account state and opens the pay
        // panel or the recharge panel.
        PayCallback payCallback = new PayCallback(this, listener, context, info);
        CommPlatformFacade.getInstance().fetchAccountState(context, payCallback);
        
        return 0;
	}
	
	public static boolean isLoggedIn() {
        return CommPlatformFacade.getInstance().isLoggedIn();
    }
	
	public static int getAppId()
	{
	    return CommPlatformFacade.getInstance().getAppId();
	}

    public final void purchaseProduct(int paySource, NdBaseProductInfo info,
            int buyCount, Context context, NdCallbackListener listener) {
        // BalanceCallback reads the fetched profile, stores the balance, and then picks the
        // payment path by currency type.
        BalanceCallback balance = new BalanceCallback(this, listener, paySource, info, buyCount, context);
        CommPlatformFacade.getInstance().fetchProfile(context, balance);
    }
	
	public static void sendFeedback(Context context)
	{
		final String content = context.getString(StringIds.nd3AppFeedbackTitle);
	    
	    PanelParams panelParams = new PanelParams(113, (byte) 0);
		panelParams.putExtra("title", content);
		panelParams.putExtra("strContent", null);
		panelParams.putExtra("flag", "1");
		panelParams.putExtra("photoData", null);	
		PanelManager.startPanelActivity(context, 
		        -1, 
		        118, 
		        panelParams);
	}

	final void syncAppData(Context context, NdCallbackListener listener) {
		// A null listener is replaced by an EmptyCallback, so the calls below need no null checks.
		if (listener == null) {
			listener = new EmptyCallback(this);
		}
		// Without mounted external storage, the version check is skipped and status 0 is reported
		// with data 1.
		if (!Environment.getExternalStorageState().equals("mounted")) {
            listener.onResult(0, 1);
			return;
		}
		
		AppVersionCallback appVersion = new AppVersionCallback(this, context, listener);
        CommPlatformFacade.getInstance().checkVersion(context, appVersion);
	}

	public final void login(Context context, boolean forResult, NdMiscCallbackListener.OnLoginProcessListener listener) {
	    // AccountHolder is cleared before any login attempt, so balance and pay settings from an
	    // earlier session do not carry over.
	    LoginCallback login = new LoginCallback(this, context);
        AccountHolder.getInstance().clear();
        NdLoginConfig config = CommPlatformFacade.getInstance().buildLoginConfig(context);
        // Automatic login runs only when a config exists, the password is remembered and
        // loginWithProcess returns true. If any of these fails, the login screen below opens
        // instead. Because of short-circuit evaluation, loginWithProcess is not called unless the
        // first two checks pass.
        if (config == null || !config.isRememberPassword()
                || !CommPlatformFacade.getInstance().loginWithProcess(context, login, listener)) {
            if (listener != null) {
                // Stored for notifyLogin to use; a null listener leaves any earlier one in place.
                NdMiscCallbackListener.loginListener = listener;
            }
            // The registry and the config are reset before the login request -12 is registered, so
            // the login screen starts from a clean state.
            CallbackRegistry.reset();
            CommPlatformFacade.getInstance().resetConfig();
            CallbackRegistry.putRequest(1, -12);
            Intent intent = new Intent();
            intent.setClass(context, SNSLoginActivity.class);
            intent.putExtra("intent_category", -1);
            intent.putExtra("intent_view", 1004);
            intent.putExtra("intent_control_center", forResult);
            // NEW_TASK allows the activity to start from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
	}

    public final void loadItems(String payCode, int maxCount, Context context, NdCallbackListener listener) {
        // The cache is built from the leaderboard id and maxCount, and its rank entries form the
        // batch request. ConsumeCallback later saves or clears this same cache object.
        LeaderboardCache cache = new LeaderboardCache(context, maxCount, payCode);
        List rankInfos = cache.toRankInfos();
        ConsumeCallback consume = new ConsumeCallback(this, cache, context, listener);
        CommPlatformFacade.getInstance().batchFetch(rankInfos, context, consume);
    }

	public final void release() {
	    stopMessageService();
		// Cleared only after stopping, because stopMessageService needs the context.
		context = null;
	}
	
    public final void startMessageService() {
        // Does nothing before initialize or after release, when context is null.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, NdNewMessageNotification.class);
            context.startService(intent);
        }
    }

    public final void stopMessageService() {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, NdNewMessageNotification.class);
            context.stopService(intent);
        }
    }

    public static void resetSessionState() {
        AppConfig.pageMode = 0;
    }

}
