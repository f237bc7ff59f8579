/*
 * Signs a user in and turns the server's answer into global session state. requestLogin posts user
 * name, password, channel and debug flag as a type-2, code-2 packet and files the empty
 * HttpResponse2 under the job id; handleResponse later decodes it, and on success parseLoginResult
 * copies the account fields into AppConfig and LoginPreferences. A successful login then branches
 * on the IsOwner flag set during parsing, either messaging handler or calling cacheUserInfo.
 * handleResponse calls notifyListener once on each path.
 */
package com.nd.commplatform.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.friend3.FriendBgManager;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.ChannelIdReader;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.LoginPreferences;
import com.nd.commplatform.support.SessionHelper;

import java.util.HashMap;

/**
 * Logs in, saves the session to preferences, and either loads owner info or starts the user's
 * friend cache (FriendBgManager).
 */
public class LoginRequest extends BaseRequest {

	HashMap pendingRequests;
	int requestId;
	PacketReader response;
	DownloadHandler callbackGroup;
	
	private String userName;
	private String password;
	boolean autoLogin;
	private boolean rememberPassword;
	/**
	 * Set to true only by parseLoginResult when IsOwner is "1"; nothing in this class sets it back
	 * to false, so a reused instance keeps it.
	 */
	boolean isOwner = false;
	
	Handler handler ;
	
	public LoginRequest()
	{
		pendingRequests = new HashMap();
		handler = new LoginHandler(this);
	}
	
	/**
	 * Returns the account-level code from the ResultCode field, separate from the packet sequence:
	 * missing gives 0, non-numeric gives 2001, and "7" gives 7. Only a 0 result copies account
	 * fields into AppConfig and saves preferences.
	 */
	final int parseLoginResult()
	{
		int resultCode = 0;
		String resultCodeText = response.getString("ResultCode");
		if(resultCodeText != null)
		{
			resultCode = 2001;
			try
			{
				resultCode = Integer.parseInt(resultCodeText);
			}
			catch(Exception _ex) { }
		}
		
		if(resultCode == 0)
		{
			AppConfig.uin = response.getString("Uin");
			AppConfig.userName = response.getString("UserName");
			AppConfig.nickName = response.getString("NickName");
			AppConfig.payUserName = response.getString("PayUserName");
			AppConfig.phoneNum = response.getString("PhoneNum");
			AppConfig.lastUploadContactTime = response.getString("LastUploadContactTime");
			AppConfig.autoLoginSign = response.getString("AutoLoginSign");
			String maxUserCountText = response.getString("MaxUserCount");
			// Blank or missing MaxUserCount leaves the previous value; non-numeric text makes
			// Integer.valueOf throw out of this method.
			if((maxUserCountText != null) && (!maxUserCountText.trim().equals("".trim())))
				AppConfig.maxUserCount = Integer.valueOf(maxUserCountText);
			AppConfig.checkSum = response.getString("CheckSum");
			AppConfig.loggedIn = true;
			AppConfig.loggedIn = true;
            String isDebugText = response.getString("IsDebug");
            // This only turns debug mode (the account has a password) on; AppConfig.reset, run
            // before each sign-in, turns it off.
            if ((isDebugText != null) && (isDebugText.trim().equals("1")))
            	AppConfig.debugMode = true;
            
            LoginPreferences.setRememberPassword(context, rememberPassword);
        	LoginPreferences.setAutoLogin(context,autoLogin);
        	LoginPreferences.setUserName(context, AppConfig.userName);
        	LoginPreferences.setAutoLoginSign(context, AppConfig.autoLoginSign);
        	// The session key, not the typed password, is saved as the password; requestLogin
        	// later compares the caller's password with this stored value.
        	LoginPreferences.setPassword(context, SessionHelper.getSessionKey(context));
            LoginPreferences.commit(context);
            
            String isOwnerText = response.getString("IsOwner");
            if ((isOwnerText != null) && (isOwnerText.equals("1")))
            	isOwner = true;
		}
		
		return resultCode;
	}
	
	/**
	 * Static, taking the request as argument; relies on context already set by requestLogin.
	 */
	static void requestOwnerInfo(LoginRequest request)
	{
		// The owner's own user info is loaded first; the user info is cached once it answers.
		CallbackListenerForLoginRequest ownerInfoListener = new CallbackListenerForLoginRequest(request);
		AccountHolder.getInstance().loadUserInfo(request.context, ownerInfoListener);
	}
	
	// Handles the finished download of the given job and reports the result to the listener.
	static void handleResponse(LoginRequest request, int jobId)
	{
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(jobId);
		// Detaching and removal sit in a try block, so a failure there is only printed and the
		// response is still decoded.
		try
		{
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.callbackGroup);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (httpResponse.getData() != null && httpResponse.getData().length != 0)
		{
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid())
			{
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			}
			else
			{
				// Example: sequence 0 with ResultCode "7" skips the owner and cache steps, clears
				// saved login info if autoLogin, and notifies with 7; sequence 0 with ResultCode
				// missing reports 0.
				int resultCode = request.response.getSequence();
				int result;
				switch (resultCode)
				{
				case 0:
					Logger.debug(request.tag, "success request data!", request.context);
					result = request.parseLoginResult();
					if (result != 0)
					{
						if (request.autoLogin)
							LoginPreferences.clearLoginInfo(request.context);
						break;
					}
					// Owners go through the handler, which runs the owner-info step; other users
					// only start FriendBgManager.
					if (request.isOwner)
					{
						request.handler.sendEmptyMessage(0);
						result = resultCode;
						break;
					}
					request.cacheUserInfo();
					result = resultCode;
					break;
				// Session expiry clears the AppConfig login state but, unlike the default branch,
				// leaves saved login preferences in place.
				case 2:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					result = resultCode;
					break;
				default:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					// Only automatic logins clear stored login info here; a manual login that
					// fails keeps it.
					if (request.autoLogin)
						LoginPreferences.clearLoginInfo(request.context);
					result = resultCode;
					break;
				}
				request.notifyListener(result, null);
			}
		}
		else
		{
			request.notifyListener(-3, null);
		}
	}
	
	final void cacheUserInfo()
	{
		// Uses AppConfig.uin written by parseLoginResult; an empty or missing uin skips starting
		// FriendBgManager.
		if(!TextUtils.isEmpty(AppConfig.uin))
		{	
			FriendBgManager.getInstance().start(context, AppConfig.uin);
		}
	}
	
	public final int requestLogin(String uname,String pwd,boolean isAutoLogin,boolean isRemenberPwd,Context context,NdCallbackListener listener) 
	{
		
		this.userName = uname;
		this.password = pwd;
		this.autoLogin = isAutoLogin;
		this.rememberPassword = isRemenberPwd;
        this.context = context;
        this.listener = listener;
		callbackGroup = new DownloadHandler();
		callbackGroup.setCompleteListener(new CodeListenerForLoginRequest(this));

        callbackGroup.setProgressListener(new StatusListenerForLoginRequest(this));
        
        callbackGroup.setErrorListener(new ErrorListenerForLoginRequest(this));
        
        Logger.debug(tag,"begin request data!",context);

		HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager.getInstance();
		String url = ServerConfig.serverUrl;

        PacketWriter pw = new PacketWriter((byte) 2,(short) 2,context);
        Logger.debug("TAG","Set request parameters!",context);
        HashMap params = new HashMap();
        params.put("UserName", userName);
        // Both branches send the caller's password; only AutoLogin differs, "1" when it matches
        // the value saved in LoginPreferences (the session key stored by parseLoginResult), "0"
        // otherwise, including when nothing is saved.
        String prePwd = LoginPreferences.getPassword(this.context);
        if ((prePwd != null) && prePwd.equals(this.password))
        {
          params.put("Password", this.password);
          params.put("AutoLogin", "1");
        }
        else
        {
          params.put("Password", this.password);
          params.put("AutoLogin", "0");
        }
        
        params.put("ChannelId", ChannelIdReader.getChannelId(this.context));
        // Sends the current global debug flag, which parseLoginResult can turn on from the
        // response.
        params.put("IsDebug", AppConfig.debugMode ? "1" : "0");
        // The job id is both stored and returned, so the caller and handleResponse refer to the
        // same job.
        requestId = DownloadManager.post(url,pw.buildPacket(params),httpResponse,callbackGroup,context);
        pendingRequests.put(requestId, httpResponse);
        return requestId;
	}
}
