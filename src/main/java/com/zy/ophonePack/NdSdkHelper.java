/*
 * Wraps the NdCommplatform SDK in a lazily created singleton and keeps the game's local scores and
 * achievements. init must run first: it stores the activity in a static field that the static
 * helpers and posted runnables read, initializes the SDK, loads ScoreStore and AchievementManager,
 * and seeds a launch counter in preferences. Payment, platform, share and invite entry points set
 * the static busy flag, which drawWaitScreen uses to paint a wait screen, and mostly post SDK work
 * to the main looper, logging in first when needed. Uploads report back to this object through
 * UploadListener and UploadListener2, and onDestroy cancels the SDK callbacks collected in
 * pendingCallbacks.
 */
package com.zy.ophonePack;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.Enumeration;
import java.util.UUID;
import java.util.Vector;

public final class NdSdkHelper implements UploadListener,
		PayCallback2,
		UploadListener2 {
	/**
	 * Shared by every static helper and by runnables such as PlatformEnterRunnable; it is set by
	 * init, so calls before init see null.
	 */
	static Activity activity = null; 
	static NdSdkHelper instance = null; 

	// 剩余次数
	private static int startDoCount = 0;

	// 等待屏幕开关
	static boolean busy = false;

	/**
	 * Filled by startPayment; the mode-3 path of dispatch passes the product id, name, description
	 * and amount to DianJinActivity.
	 */
	String payProductId;
	double payPrice;
	double payAmount;

	String payName;
	String payDescription;
	/**
	 * startPayment always stores 3 here, although dispatch also handles 1 and 2.
	 */
	byte payMode;
	/**
	 * Set by uploadScoreOrAchievements and cleared by the matching finish callback, which checks
	 * the other flag to decide whether to close the shared progress dialog.
	 */
	boolean scoreUploadPending;
	boolean achievementUploadPending;
	private int uploadCounter = 0;

	/**
	 * The key stores the counter; -1 is the sentinel for "never stored", and 1 is the value
	 * written on first launch.
	 */
	private String startDoKey = "startDoMumber";
	private int startDoDefault = -1;
	private int startDoInitial = 1;

	ResultCallback listener = null;

	// 91sdk回调，销毁时统一取消
	Vector pendingCallbacks = new Vector();

	private NdSdkHelper() {
		System.out.println("new Tool91()"); 
	}


	/**
	 * Mode 2 posts a PayRunnable, and mode 3 opens DianJinActivity directly with the stored
	 * payment fields, narrowing the amount to float. Mode 1 and any other value post a
	 * DelayedActionTask wrapping a PayProcessListener.
	 */
	void dispatch(byte payMode) {
		// Set before branching so the wait screen shows even while the task is still queued.
		busy = true;
		if (payMode == 1) {
			new Handler(Looper.getMainLooper()).post(
					new DelayedActionTask(this,
							new PayProcessListener(this)));
		} else if (payMode == 2) {
			new Handler(Looper.getMainLooper()).post(
					new PayRunnable(this, new PayCallback(this)));
		} else if (payMode == 3) {
			DianJinActivity.launch(activity, this, payProductId, payName,
					payDescription, (float) payAmount);
		} else {
			new Handler(Looper.getMainLooper()).post(
					new DelayedActionTask(this,
							new PayProcessListener(this)));
		}
	}

	/**
	 * Does nothing when the user is already logged in, so the listener is not called in that case.
	 */
	void login2(NdMiscCallbackListener.OnLoginProcessListener listener) {
		System.out.println("login()");
		NdCommplatform.getInstance();
		if (!NdCommplatform.isLoggedIn()) {
			new Handler(Looper.getMainLooper()).post(
					new LoginRunnable(this,
							listener));
		}

	}

	// 普通方式支付，未登录时先登录
	void gotoPay(String productId, double price, double amount,
			String productName, String description,
			NdMiscCallbackListener.OnPayProcessListener payListener) {
		System.out.println("gotoPay() 普通方式");
		busy = true;
		NdCommplatform.getInstance();
		NdCommplatform.setPlatformBackgroundListener(new PayBackgroundListener(this));
		NdCommplatform.getInstance();
		// Each call gets a fresh random UUID as goods id. The goods name receives productId and
		// the description receives productName; price is amount and original price is price, with
		// a count of 1.
		if (NdCommplatform.isLoggedIn()) {
			NdBuyInfo buyInfo = new NdBuyInfo();
			buyInfo.setGoodsId(UUID.randomUUID().toString());
			buyInfo.setGoodsName(productId);
			buyInfo.setGoodsDesc(productName);
			buyInfo.setPrice(amount);
			buyInfo.setOriginalPrice(price);
			buyInfo.setCount(1);
			buyInfo.setRequestText(description);
			NdCommplatform.getInstance();
			// The returned code is only logged; the payment outcome arrives through payListener.
			int errId = NdCommplatform.pay(buyInfo, activity, payListener);
			System.out.println("errID= " + errId);
		} else {
			System.out.println("没有登录呢");
			System.out.println("先登录吧");
			// LoginPayListener receives the login result when the user is not logged in yet.
			login2(new LoginPayListener(this));
		}
	}

	// 虚拟物品方式支付，未登录时先登录
	void gotoPayVirtual(String productId, String description,
			NdCallbackListener payListener) {
		System.out.println("gotoPay() 虚拟物品方式");
		busy = true;
		NdCommplatform.getInstance();
		NdCommplatform.setPlatformBackgroundListener(new PayBackgroundListenerAlt(this));
		NdCommplatform.getInstance();
		if (NdCommplatform.isLoggedIn()) {
			NdCommplatform.getInstance();
			// As in gotoPay, the code is only logged and the result reaches payListener.
			int errId = NdCommplatform.buyProduct(productId, description, activity, payListener);
			System.out.println("errID= " + errId);
		} else {
			System.out.println("没有登录呢");
			System.out.println("先登录吧");
			login2(new LoginPayListenerAlt(this));
		}
	}

	// 显示上传等待对话框并开始上传积分和成就
	void uploadAll(Vector scoreEntries, Vector achievements) {
		System.out.println("上传");
		DialogUtil.showProgressWithButton(activity, "提示", "上传中,请您耐心等待。",
				"后台运行", new CancelDialogListener(this));
		if (scoreUploadPending) {
			new ScoreUploader(scoreEntries, instance).uploadNext();
		}
		if (achievementUploadPending) {
			new UploadQueue(achievements, instance).uploadNext();
		}
	}

	// 添加积分
	public static void addScore(String leaderboardId, long scoreValue,
			String name) {
		System.out.println("获得积分 leaderboardId= " + leaderboardId
				+ " scoreValue= " + scoreValue);
		if (ScoreStore.getInstance().addScore(leaderboardId, scoreValue)) {
			ScoreStore.getInstance().save();
			if (name == null) {
				DialogUtil.showToast(activity, "获得" + scoreValue
						+ "积分");
			} else {
				DialogUtil.showToast(activity, "获得积分:"
						+ name + scoreValue + "分");
			}
		}

	}

	/**
	 * As with addScore, the achievements are saved and a toast is shown only when
	 * AchievementManager reports a newly added id.
	 */
	public static void unlockAchievement(String id, String name) {
		System.out.println("成就解锁 achievementId= " + id);

		if (AchievementManager.getInstance().addAchievement(id)) {
			AchievementManager.getInstance().saveAchievements();
			if (name == null) {
				DialogUtil.showToast(activity, "解锁一个成就");
			} else {
				DialogUtil.showToast(activity, "解锁成就:" + name);
			}
		}

	}

	// 绘制等待屏幕
	public static void drawWaitScreen(javax.microedition.lcdui.Graphics g) {
		if (busy) {
			int color = g.getColor();
			g.setColor(0);
			g.setClip(0, 0, 240, 320);
			g.fillRect(0, 0, 240, 320);
			g.setColor(0xffffff);
			g.drawString("请您稍后...", 120, 160, 33);
			g.setColor(color);
		}
	}

	public static final boolean isBusy() {
		return busy;
	}

	public static NdSdkHelper getInstance() {
		if (instance == null) {
			instance = new NdSdkHelper();
		}
		return instance;
	}

	/**
	 * Forwards the result to the registered ResultCallback; without one, the result is only
	 * logged.
	 */
	final void onPayCallback(boolean isSuccess, String id) {
		System.out.println("payCallBack isSuccess= " + isSuccess + " id= " + id);
		if (listener != null) {
			listener.onResult(isSuccess, id);
		} else {
			System.out.println("Tool91Interface is null");
		}
	}

	// 查看用户是否已经登录
	public static boolean isLoggedIn() {
		NdCommplatform.getInstance();
		return NdCommplatform.isLoggedIn();
	}

	void notifyReturn() {
		if (listener != null) {
			listener.onBegin();
		} else {
			System.out.println("Tool91Interface is null");
		}
	}

	// 关闭对话框
	private static void closeDialog() {
		System.out.println("closeDialogI");
		DialogUtil.requestCloseDialog();

	}
	// 提交多个成就后回调成就上传状态
	@Override
	public final void onUploadFinished2(int successNumber) {
		System.out.println("AchievementUpDataAllResult successNumber= " + successNumber);
		// 判断积分是否在传，不正在传则取消菊花
		if (!scoreUploadPending) {
			closeDialog();
		}
		achievementUploadPending = false;
		DialogUtil.showToast(activity, "成功提交了" + successNumber  + "个成就");
	}

	/**
	 * The order matters: the SDK is initialized with the app key before syncAppData, and both
	 * stores receive the activity before they load, because they open their files through it. The
	 * sync callback is tracked so that onDestroy can cancel it.
	 */
	public final void init(Activity activity, String certKey) {
		System.out.println("inOnCreate");

		NdCommplatform.getInstance();
		NdCommplatform.resetCache();
		uploadCounter = 0;
		// 设置上下文
		this.activity = activity;

		// 设置应用的基本信息（传递一个NdAppInfo对象）
		NdAppInfo ndAppInfo = new NdAppInfo();
		ndAppInfo.useDefaultAppId();
		ndAppInfo.setAppKey(certKey);
		ndAppInfo.setContext(this.activity);

		NdCommplatform.getInstance();
		NdCommplatform.initialize(ndAppInfo);
		UpdateCallbackListener updateListener = new UpdateCallbackListener(this);
		// 保留回调，以便销毁时取消
		pendingCallbacks.add(updateListener);
		NdCommplatform.getInstance();
		NdCommplatform.syncAppData(this.activity, updateListener);

		// 积分类初始化
		ScoreStore.setActivity(this.activity);
		// 成就初始化
		AchievementManager.setActivity(this.activity);

		// 积分加载到ScoreStore类中
		ScoreStore.getInstance().load();
		// 成就加载到AchievementManager类中
		AchievementManager.getInstance().loadAchievements();

		// 读取存储的次数
		SharedPreferences preferences = this.activity.getPreferences(0);
		SharedPreferences.Editor editor = preferences.edit();
		// On first launch the read returns the -1 sentinel, so 1 is written; the next line then
		// reads back 1.
		if (preferences.getInt(this.startDoKey, this.startDoDefault) == this.startDoDefault) {
			System.out.println("设置值");
			editor.putInt(this.startDoKey, this.startDoInitial);
			editor.commit();
		}
		startDoCount = preferences.getInt(this.startDoKey, this.startDoDefault);
		System.out.println("startDoNumber= " + startDoCount);
	}

	public final void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	// 提交单个成就
	@Override
	public final void onUploadItem(UploadQueue queue, KeyHolder achievement) {
		try {
			new Handler(Looper.getMainLooper()).post(
					new UnlockAchievementRunnable(this, achievement,
							queue));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void uploadEntry(ScoreUploader uploader, ScoreEntry entry) {
		LeaderboardCallback scoreListener = new LeaderboardCallback(this, uploader, entry);
		// 保留91sdk提交积分的回调函数，以便销毁
		pendingCallbacks.add(scoreListener);
		// 提交积分
		NdCommplatform.getInstance();
		NdCommplatform.loadItems(entry.getId(),
				(int) entry.getValue(), this.activity, scoreListener);
	}

	/**
	 * price is stored, but the mode-3 path passes only the amount.
	 */
	public final void startPayment(String id, double price, double amount,
			String name, String description) {
		this.payProductId = id;
		this.payPrice = price;
		this.payAmount = amount;
		this.payName = name;
		this.payDescription = description;
		// 支付模式
		this.payMode = 3;

		dispatch(this.payMode);
	}

	// isSuccess -true 支付成功
	@Override
	public final void onPayResult(boolean isSuccess, String message) {
		this.onPayCallback(isSuccess, message);
		busy = false;
	}

	// 提交多个积分后回调积分上传状态
	@Override
	public final void onUploadFinished(int successNumber) {
		System.out.println("ScoreUpDataAllResult successNumber= "
				+ successNumber);
		if (!achievementUploadPending) {
			closeDialog();
		}
		scoreUploadPending = false;
		if (successNumber > 0) {
			DialogUtil.showToast(activity, "积分上传成功");
		} else {
			DialogUtil.showToast(activity, "积分上传失败");
		}
	}

	/**
	 * Cancels every tracked SDK callback before releasing the platform, so none fires after
	 * release.
	 */
	public final void onDestroy() {
		System.out.println("inOnDestroy()");
		if (this.pendingCallbacks != null) {
			Enumeration e = this.pendingCallbacks.elements();

			while (e.hasMoreElements()) {
				NdCallbackListener tempCallback = (NdCallbackListener) e
						.nextElement();
				tempCallback.cancel();
			}
		}
		this.pendingCallbacks.removeAllElements();
		NdCommplatform.getInstance();
		NdCommplatform.release();
	}

	/**
	 * Acts only when a listener is set and the counter is positive. It decrements and persists the
	 * counter, resets every achievement's flag in memory without saving them, then calls onEnd.
	 * With the seeded value of 1, only the first call fires.
	 */
	public final void notifyStartDoOnce() {
		System.out.println("notifyStartDoOnce");
		if (this.listener != null) {
			if (startDoCount > 0) {
				// 获得SharedPreferences对象
				SharedPreferences prefs = this.activity.getPreferences(0);
				// 获得SharedPreferences对象中的编辑部分
				SharedPreferences.Editor editor = prefs.edit();
				startDoCount--;
				editor.putInt(startDoKey, startDoCount);
				editor.commit();

				Vector achievements = AchievementManager.getInstance()
						.getAchievements();
				Enumeration e = achievements.elements();
				while (e.hasMoreElements()) {
					KeyHolder temp = (KeyHolder) e.nextElement();
					temp.setFlag(false);
				}
				this.listener.onEnd();
			}
		} else {
			System.out.println("没有设置监听");
		}
	}

	/**
	 * The login check happens later, inside PlatformEnterRunnable, on the main thread.
	 */
	public final void enterPlatform() {
		busy = true;
		new Handler(Looper.getMainLooper())
				.post(new PlatformEnterRunnable(this));

	}

	/**
	 * Both branches set busy. When the user is logged in, a background listener is installed
	 * before LogoutRunnable is posted; otherwise login runs with LoginStateListener.
	 */
	public final void share() {
		DialogUtil.showToast(activity, "分享到第三方平台");
		NdCommplatform.getInstance();
		if (NdCommplatform.isLoggedIn()) {
			busy = true;
			NdCommplatform.getInstance();
			NdCommplatform.setPlatformBackgroundListener(new ExitListenerQuiet(this));
			
			new Handler(Looper.getMainLooper())
					.post(new LogoutRunnable(this));
		} else {
			busy = true;
			DialogUtil.showToast(activity, "分享需要先登录");
			System.out.println("没有登录呢");
			System.out.println("先登录吧");
			login2(new LoginStateListener(this));
		}

	}

	/**
	 * Same shape as share, using ExitListener91Quiet and ShareInviteRunnable, or
	 * LoginRefreshHandler when not logged in.
	 */
	public final void inviteFriends() {
		DialogUtil.showToast(activity, "邀请好友");
		NdCommplatform.getInstance();
		if (NdCommplatform.isLoggedIn()) {
			busy = true;
			NdCommplatform.getInstance();
			NdCommplatform.setPlatformBackgroundListener(new ExitListener91Quiet(this));
			new Handler(Looper.getMainLooper())
					.post(new ShareInviteRunnable(this));
		} else {
			busy = true;
			DialogUtil.showToast(activity, "邀请好友需要先登录");
			System.out.println("没有登录呢");
			System.out.println("先登录吧");
			login2(new LoginRefreshHandler(this));
		}
	}

	/**
	 * Saves both stores first, then collects dirty scores and pending achievements, sets the
	 * pending flags, and picks one of four messages. For example, two dirty entries with values 30
	 * and 20 plus one achievement give "累积了50积分并解锁了1个成就，是否上传？". The total sums current values, not
	 * differences from the saved values.
	 */
	public final void uploadScoreOrAchievements() {
		DialogUtil.showToast(activity, "上传积分或成就");
		// 本地保存数据
		ScoreStore.getInstance().save();
		AchievementManager.getInstance().saveAchievements();

		long totleScore = 0L;
		int achievementNumber = 0;
		String msg1 = null;
		String msg2 = null;

		Vector sv = ScoreStore.getInstance().getDirtyEntries();
		Vector av = AchievementManager.getInstance()
				.getPendingAchievements();

		// 判断是否有积分需要上传
		if (sv != null && sv.size() > 0) {
			scoreUploadPending = true;
			// 计算总积分
			for (int i = 0; i < sv.size(); i++) {
				totleScore += ((ScoreEntry) sv.elementAt(i)).getValue();
			}
			System.out.println("totleScore= " + totleScore);
		} else {
			scoreUploadPending = false;
		}

		// 判断是否有成就需要上传
		if (av != null && av.size() > 0) {
			System.out.println("av.size()= " + av.size());
			achievementUploadPending = true;
			// 计算总成就数目
			achievementNumber = av.size();

			Enumeration e = av.elements();
			while (e.hasMoreElements()) {
				KeyHolder temp = (KeyHolder) e
						.nextElement();
				System.out.println("id== " + temp.getKey()
						+ " isOened= " + temp.getFlag());
			}

		} else {
			// 没有成就需要上传
			achievementUploadPending = false;
		}

		// 没有积分成就需要上传
		if (!scoreUploadPending && !achievementUploadPending) {
			DialogUtil.showToast(activity, "没有积分或成就需要上传");
			return;
		} else if (scoreUploadPending && !achievementUploadPending) {
			msg1 = "上传积分";
			msg2 = "累积了" + totleScore + "积分，是否上传？";
		} else if (!scoreUploadPending && achievementUploadPending) {
			msg1 = "上传成就";
			msg2 = "解锁了" + achievementNumber + "个成就，是否上传？";
		} else if (scoreUploadPending && achievementUploadPending) {
			msg1 = "上传积分和成就";
			msg2 = "累积了" + totleScore + "积分并解锁了" + achievementNumber
					+ "个成就，是否上传？";
		}

		DialogUtil.showTwoButtonDialog(activity, msg1, msg2, "上传",
				"返回", new UploadConfirmListener(this, sv, av),
				new ReturnDialogListener(this));
	}

	/**
	 * Unlike enterPlatform, this does not set busy.
	 */
	public final void openUserCenter() {
		new Handler(Looper.getMainLooper()).post(
				new PromotionRunnable(this));
	}
}
