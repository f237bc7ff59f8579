/*
 * Provides the static public entry points of the platform. Nearly every method forwards to the
 * PlatformCore singleton or to CommPlatformFacade, so the behaviour and error codes come from
 * there. initialize stores the app id, the key and the application context that later requests and
 * the message service use. Outcomes of asynchronous operations come back through the listener
 * passed in; return values only report argument checks done before the request is sent.
 */
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;

/**
 * platform门面类
 */
public class NdCommplatform {

	/**
	 * Set lazily by getInstance; every public method is static and does not read it.
	 */
	private static NdCommplatform instance = null;

	private NdCommplatform() {
	}

	/**
	 * 初始化平台参数 设置平台属性，在得到NdAppInfo 的实例后，应及时调用该接口。
	 * 传入应用的相关信息（appId,appKey,context） 该方法必须调用
	 * 
	 * @param appInfo
	 *            应用信息，不能为null
	 * @return 错误码，0代表成功
	 * @see NdAppInfo
	 */
	public static int initialize(NdAppInfo appInfo) {
		return PlatformCore.getInstance().initialize(appInfo);
	}

	/**
	 * 打开平台中心，未登录时进入账户页
	 * 
	 * @param context
	 * @return 错误码，0代表成功
	 */
	public static int openCenter(Context context) {
        // Logged-out callers are sent to the account center instead. Both PlatformCore methods
        // always return 0, so this method does too.
        if (!CommPlatformFacade.getInstance().isLoggedIn()) {
            return PlatformCore.getInstance().openAccountCenter(context);
        } else {
            return PlatformCore.getInstance().openPlatform(context);
        }
	}

	/**
	 * 开始游戏内购买功能
	 * 
	 * @param buyInfo
	 *            商品信息，请查阅商品信息类
	 * @param activity
	 *            调用的Activity
	 * @param listener
	 *            购买结果回调接口
	 * @return 错误码，0代表成功
	 * @see NdBuyInfo
	 */
	public static int pay(NdBuyInfo buyInfo,
			Context activity, NdMiscCallbackListener.OnPayProcessListener listener) {
		// PlatformCore.pay returns -5 when buyInfo fails its checks and 0 otherwise. The real
		// outcome arrives later through listener.onProcess.
		return PlatformCore.getInstance().pay(buyInfo, activity, listener);
	}

	/**
	 * 邀请好友
	 * 
	 * @param inviteDesc
	 *            邀请语
	 * @param context
	 * @return 错误码，0代表成功
	 */
	public static int sendInvite(String inviteDesc, Context context) {
        // Returns -11 and opens no panel when no user is logged in.
        return PlatformCore.getInstance().sendInvite(inviteDesc, context);
	}

	/**
	 * 购买道具
	 * 
	 * @param productId
	 * @param productName
	 * @param activity
	 *            调用的Activity
	 * @param callback
	 *            错误回调接口
	 * @return 0代表成功，activity或callback为null时返回-5
	 */
	public static int buyProduct(String productId, String productName,
			Context activity, NdCallbackListener callback) {
		
		// The product object is built before the argument check, so it is discarded when -5 is
		// returned.
		NdBaseProductInfo product = new NdBaseProductInfo();
		product.setProductId(productId);
		product.setProductName(productName);
		
		if (activity == null || callback == null) {
			return -5;
		}
		// Pay source -1 and a count of 1 are fixed here. The purchase continues asynchronously
		// through BalanceCallback and ends at callback.
		PlatformCore.getInstance().purchaseProduct(-1, product, 1, activity, callback);
		return 0;
	}

	/**
	 * 获取管理类实例，单件
	 * 
	 * @return NdCommplatform实例
	 */
	public static NdCommplatform getInstance() {
        // Creating the facade also forces creation of PlatformCore, which in debug builds may load
        // page address overrides from external storage.
        if (instance == null) {
            instance = new NdCommplatform();
            PlatformCore.getInstance();
        }
		return instance;
	}

	/**
	 * 获得是否有新更新，如果有则弹出对话框
	 * 
	 * @param context
	 * @param listener
	 */
	public static void syncAppData(Context context, NdCallbackListener listener) {
		// PlatformCore.syncAppData replaces a null listener, so the caller may pass null.
		PlatformCore.getInstance().syncAppData(context, listener);
	}

	/**
	 * 平台登陆
	 * 
	 * @param context
	 *            调用的 Context
	 * @param listener
	 *            登陆返回结果回调接口
	 */
	public static void login(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
        // forResult is always false here, so the login screen starts with intent_control_center
        // set to false.
        PlatformCore.getInstance().login(context, false, listener);
	}

	public static void setPlatformBackgroundListener(
			NdMiscCallbackListener.OnPlatformBackground listener) {
		// Stored in AppConfig.backgroundListener and replaces any earlier listener.
		PlatformCore.getInstance().setPlatformBackgroundListener(listener);
	}

	/**
	 * 同步用户成就信息
	 * 
	 * @param item
	 *            NdAchieveUnlockInfo实例
	 * @param context
	 *            调用接口，不能为null
	 * @param listener
	 *            调用结果回调接口
	 */
	public static void unlockAchievement(NdAchieveUnlockInfo item,
			Context context, NdCallbackListener listener) {
		// The single item is wrapped in a one-element list and sent as a batch request.
		PlatformCore.getInstance().unlockAchievement(item, context, listener);
	}

	/**
	 * 取得排名信息
	 * 
	 * @param leaderboid
	 *            排行榜 ID
	 * @param maxCount
	 *            需要缓存的前 N 名用户
	 * @param context
	 *            调用Activity
	 * @param listener
	 *            回调
	 */
	public static void loadItems(String leaderboid, int maxCount,
			Context context, NdCallbackListener listener) {
		// maxCount sizes the LeaderboardCache, and the listener receives 0, 1 or 2 as mapped by
		// ConsumeCallback.
		PlatformCore.getInstance().loadItems(leaderboid, maxCount, context,
				listener);
	}

	/**
	 * 释放全部资源
	 */
	public static void release() {
		// Stops the message service and drops the stored application context, so
		// startMessageService does nothing until initialize runs again.
		PlatformCore.getInstance().release();
	}

    public static void feedback(Context context) {
        PlatformCore.getInstance().sendFeedback(context);
    }

	/**
	 * 按当前应用ID查询，结果通过listener回调
	 * 
	 * @param context
	 * @param listener
	 */
	public static void queryBalance(Context context, NdCallbackListener listener) {
        // Uses the app id that the facade holds, which initialize sets.
        int appId = PlatformCore.getInstance().getAppId();
        CommPlatformFacade.getInstance().fetchLimitedRecords(appId, context, listener);
	}

    public static int getAppId() {
        return PlatformCore.getInstance().getAppId();
    }
	
	public static boolean isLoggedIn() {
	    return PlatformCore.getInstance().isLoggedIn();
	}
	
	public static void resetCache() {
	    // Only resets AppConfig.pageMode to 0; no other cached data is cleared.
	    PlatformCore.getInstance().resetSessionState();
	}

}
