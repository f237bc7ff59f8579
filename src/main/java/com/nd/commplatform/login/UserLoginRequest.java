/*
 * Runs the command-21 user login and, on success, copies the returned profile into AppConfig and
 * persists the credentials. login builds the packet, choosing AutoLogin from the saved session
 * key, and posts it through a handler made by createHandler. The nested listeners route matching
 * callbacks to onRequestComplete or onRequestFailed. A status 0 reply is passed to
 * parseLoginResult, which returns the ResultCode and fills the shared fields. After a successful
 * parse, an account marked IsOwner posts a message to loginHandler; any other account starts
 * background friend work through cacheUin. The listener then receives the final code.
 */
package com.nd.commplatform.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.friend3.FriendBgManager;
import com.nd.commplatform.support.ChannelIdReader;
import com.nd.commplatform.support.LoginPreferences;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.SessionHelper;
import com.nd.commplatform.support.AccountHolder;
import com.nd.b.download.CompleteListener;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.ErrorListener;
import com.nd.b.download.FailureListener;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.HashMap;

import org.json.JSONObject;

public class UserLoginRequest extends BaseRequest {
	short requestCmd = 21; // 21
	private int accountType;      // 用户类型
	private String accountName;   // 用户名
	private String accountPass;  // 密码密文
	
	/**
	 * When true, a failed login wipes the saved login info. login always sets it to false.
	 */
	boolean clearSessionOnFail;
	int requestId;
	PacketReader responseData;
	HashMap pendingRequests = new HashMap();
	DownloadHandler requestListener;
	/**
	 * Set to true by parseLoginResult when the reply has IsOwner "1"; it selects the owner branch
	 * in onRequestComplete.
	 */
	boolean isOwner = false;
	
	/**
	 * Receives message 0 on the owner path of a successful login.
	 */
	Handler loginHandler = new UiHandlerF(this);
	
	/**
	 * 用户登录
	 * 
	 * @param accountType
	 *            用户类型
	 * @param accountName
	 *            用户名
	 * @param accountPass
	 *            密码密文
	 * @param ctx
	 *            调用者的上下文
	 * @param listener
	 *            完成时回调函数
	 * @return 请求ID
	 */
	public final int login(int accountType, String accountName, String accountPass,
			Context ctx, NdCallbackListener listener) {

		this.accountType = accountType;
		this.accountName = accountName;
		this.accountPass = accountPass;
		this.clearSessionOnFail = false;

		this.context = ctx;
		this.listener = listener;

		// 创建请求
		requestListener = createHandler();

		Logger.debug(tag, "begin request data!", ctx);

		// 创建DownloadManager 请求参数
		HttpResponse2 response = new HttpResponse2();
		String url;

		DownloadManager.getInstance();
		url = ServerConfig.serverUrl;
		PacketWriter encoder = new PacketWriter((byte) 2, requestCmd,
				context);
		Logger.debug("TAG", "Set request parameters!", context);

		HashMap rawReq = new HashMap();
		// The int account type is sent as its decimal string.
		rawReq.put("AccountType", String.valueOf(this.accountType));
		rawReq.put("AccountName", this.accountName);
		
		rawReq.put("ChannelId", ChannelIdReader.getChannelId(context));
		
		// 与保存的会话密钥一致时按自动登录处理
		String savedKey = LoginPreferences.getSessionKey(context);
		// A null saved key, or one that differs from the given password, sends AutoLogin "0". A
		// match sends "1". The password is sent in both cases.
		if (savedKey == null || !savedKey.equals(this.accountPass)) {
			rawReq.put("AccountPass", this.accountPass);
			rawReq.put("AutoLogin", "0");
		}
		else {
			rawReq.put("AccountPass", this.accountPass);
			rawReq.put("AutoLogin", "1");
		}

		requestId = DownloadManager.post(url, encoder.buildPacket(rawReq), response,
				requestListener, context);

		pendingRequests.put(requestId, response);
		return requestId;
	}

	// 解析登录结果，并保存用户信息；ResultCode 无法解析时返回 2001
	final int parseLoginResult() {
		// A missing ResultCode counts as success (0). A present but unparsable one, such as "abc",
		// becomes 2001, while "5" becomes 5.
		String rcode = this.responseData.getString("ResultCode");
		int resultCode;
		if (rcode != null) {
			resultCode = 2001;
			try {
				resultCode = Integer.parseInt(rcode);
			} catch (Exception e) {
			}
		}
		else {
			resultCode = 0;
		}
		if (resultCode == 0) {
			// Checked before Uin is overwritten: true when no user was signed in before this
			// reply.
			boolean isFirst = TextUtils.isEmpty(AppConfig.uin);
			JSONObject json = responseData.parseJson();
			// Each optString keeps the current AppConfig value when the reply lacks that key.
			AppConfig.uin = json.optString("Uin", AppConfig.uin);
			AppConfig.userName = json.optString("UserName", AppConfig.userName);
			AppConfig.nickName = json.optString("NickName", AppConfig.nickName);
			AppConfig.payUserName = json.optString("PayUserName", AppConfig.payUserName);
			AppConfig.phoneNum = json.optString("PhoneNum", AppConfig.phoneNum);
			AppConfig.lastUploadContactTime = json.optString("LastUploadContactTime", AppConfig.lastUploadContactTime);
			
			// On a first login the stored password is reset to empty; otherwise it is kept.
			AppConfig.password = isFirst ? "" : AppConfig.password;
			String maxUserCount = responseData.getString("MaxUserCount");
			// MaxUserCount is applied only when present and not blank.
			if (maxUserCount != null && !maxUserCount.trim().equals("".trim())) {
				AppConfig.maxUserCount = Integer.valueOf(maxUserCount);
			}
			
			AppConfig.checkSum = responseData.getString("CheckSum");
			String hasSetPassword = responseData.getString("HasSetPassword");
			if (hasSetPassword != null) {
				// HasSetPassword drives debugMode: "1" or an absent value gives true, and any
				// other value gives false.
				AppConfig.debugMode = hasSetPassword.trim().equals("1");
			}
			else {
				AppConfig.debugMode = true;
			}
			
			String hasBind91 = responseData.getString("HasBind91");
			if (hasBind91 != null && !hasBind91.trim().equals("".trim())) {
				// A value other than "1" or "0" leaves hasBind91 unchanged; a blank or absent
				// value sets it false.
				if (hasBind91.equals("1")) {
					AppConfig.hasBind91 = true;
				} else if (hasBind91.equals("0")) {
					AppConfig.hasBind91 = false;
				}
			}
			else {
				AppConfig.hasBind91 = false;
			}

			// The user counts as logged in only when bound, and only then are the preferences
			// written.
			AppConfig.loggedIn = AppConfig.hasBind91;
			if (AppConfig.loggedIn) {
				// With no stored password, remember-password and auto-login are turned off so they
				// cannot replay an empty password.
				if (TextUtils.isEmpty(AppConfig.password)) {
					LoginPreferences.setRememberPassword(context, false);
					LoginPreferences.setAutoLogin(context, false);
				}
				
				LoginPreferences.setUserName(context, AppConfig.userName);
				LoginPreferences.setPassword(context, AppConfig.password);
				// The session key saved here is what the next login compares against the password
				// to choose AutoLogin.
				LoginPreferences.setSessionKey(context, SessionHelper.getSessionKey(context));
				LoginPreferences.commit(context);
			}
			
			String _isOwner = responseData.getString("IsOwner");
			if (_isOwner != null) {
				if (_isOwner.equals("1")) {
					isOwner = true;
				}
			}
			
			// Only reached when resultCode was already 0, so the method returns 0 on this path.
			resultCode = 0;
		}
		return resultCode;
	}

	/**
	 * Each call builds a new handler whose three listeners route callbacks back to this request.
	 */
	DownloadHandler createHandler() {
		DownloadHandler handler = new DownloadHandler();
		handler.setCompleteListener(new FResponseListener(this));
		handler.setErrorListener(new FErrorListener(this));
		handler.setProgressListener(new FStatusListener(this));
		return handler;
	}

	/** What a successful login hands the listener. */
	Object result() {
		// Successful logins therefore hand the listener null data.
		return null;
	}

	// 启动帐号所有者相关的处理: the owner's own user info is loaded, then the uin is cached
	void startOwnerTask() {
		AccountHolder.getInstance().loadUserInfo(context, new OwnerTaskListener(this));
	}

	// 处理请求返回的数据
	void onRequestComplete(int id) {
		HttpResponse2 response = (HttpResponse2) pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, requestListener);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty body gives -3, and the profile is left untouched.
		if (response.getData() != null && response.getData().length != 0) {
			responseData = new PacketReader(response.getData());
			if (!responseData.isValid()) {
				Logger.error(tag, "Invalid data!", context);
				notifyListener(-3, null);
			} else {
				int errCode = responseData.getSequence();
				int resultCode;
				switch (errCode) {
				case 0:
					Logger.debug(tag, "success request data!", context);
					resultCode = parseLoginResult();
					// A non-zero ResultCode is reported as is, e.g. 2001, after an optional wipe
					// of the saved login.
					if (resultCode != 0) {
						if (clearSessionOnFail) {
							LoginPreferences.clearLoginInfo(context);
						}
						break;
					}
					// For an owner account, the friend start is not run here; loginHandler gets
					// message 0 instead.
					if (isOwner) {
						loginHandler.sendEmptyMessage(0);
						resultCode = errCode;
						break;
					}
					cacheUin();
					resultCode = errCode;
					break;
				case 2:
					Logger.error(tag, "this error code is " + errCode, context);
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					resultCode = errCode;
					break;
				default:
					Logger.error(tag, "this error code is " + errCode, context);
					if (clearSessionOnFail) {
						LoginPreferences.clearLoginInfo(context);
					}
					resultCode = errCode;
					break;
				}
				// Only code 0 asks result() for data; every other code passes null.
				notifyListener(resultCode, resultCode == 0 ? result() : null);
			}
		} else {
			notifyListener(-3, null);
		}
	}

	final void cacheUin() {
		// Nothing is started when no uin is known, such as after a reply without Uin on a first
		// login.
		if (!TextUtils.isEmpty(AppConfig.uin)) {
			FriendBgManager.getInstance().start(context, AppConfig.uin);
		}
	}

	// 请求失败
	void onRequestFailed() {
		notifyListener(-2, null);
	}

	/** Hands the finished task to the response parsing. */
	static final class FResponseListener implements ErrorListener {
		final UserLoginRequest owner;

		FResponseListener(UserLoginRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// Callbacks for any other request id are ignored.
			if (id == this.owner.requestId) {
				this.owner.onRequestComplete(id);
			}
		}
	}

	/** Reports a non-OK HTTP status as a failure. */
	static final class FErrorListener implements CompleteListener {
		final UserLoginRequest owner;

		FErrorListener(UserLoginRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// A zero code, or a callback for another request, is ignored.
			if (code != 0 && id == this.owner.requestId) {
				this.owner.onRequestFailed();
			}
		}
	}

	/** Reports a transport failure. */
	static final class FStatusListener implements FailureListener {
		final UserLoginRequest owner;

		FStatusListener(UserLoginRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// Like FErrorListener, only a non-zero code for this request ends in -2.
			if (code != 0 && id == this.owner.requestId) {
				this.owner.onRequestFailed();
			}
		}
	}

	/** When the owner step is done, whatever its result, the signed-in uin is cached as for other accounts. */
	static final class OwnerTaskListener extends NdCallbackListener {
		final UserLoginRequest owner;

		OwnerTaskListener(UserLoginRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onResult(int code, Object data) {
			this.owner.cacheUin();
		}
	}
}
