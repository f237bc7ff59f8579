/*
 * Sends a device hello packet and turns the reply into session settings and a list of account ids.
 * start builds one DownloadHandler whose three listener objects are bound to this request, then
 * calls sendPubKeyRequest. That method posts a packet holding the stored public key, a signature,
 * the phone ids, the screen size and the RSA-encrypted app key, and records the pending
 * HttpResponse2 under the returned id. handleResponse later finds that response by id, detaches
 * the handler and switches on the packet's sequence code. Success goes to parseAccountList, and
 * code 1002 allows exactly one resend.
 */
package com.nd.commplatform.base;

import android.content.Context;
import android.util.Log;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.GuidStore;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.commplatform.support.SessionHelper;
import android.util.Base64;
import com.nd.security.codec.RsaEncryptor;
import com.nd.security.codec.Signer;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 快速连接请求类负责上传IMEI等信息，获取公钥
 * 
 */
public class AccountListRequest extends BaseRequest {

	/**
	 * Id returned by the latest DownloadManager.post; handleResponse uses it to detach the handler
	 * and drop the pending entry, and a key retry overwrites it.
	 */
	int requestId;

	/**
	 * Maps the boxed request id to the HttpResponse2 the download fills; sendPubKeyRequest adds
	 * entries and handleResponse removes them.
	 */
	HashMap pendingRequests = new HashMap();

	PacketReader response; // 包.

	/**
	 * Created once in start and reused by the retry send, so both sends report to the same
	 * listener objects.
	 */
	DownloadHandler handler;

	/**
	 * Permits one resend after code 1002; it is cleared after that resend, so a second 1002
	 * reaches the listener.
	 */
	boolean keyRetry = true;

	/**
	 * Returns null for null or blank input, and also when encryption throws, because every
	 * exception is only printed; otherwise returns the RSA ciphertext under the session public key
	 * as Base64 without line breaks.
	 */
	private static String encryptString(final String source) {

		String retstr = null;
		RsaEncryptor rsa = new RsaEncryptor(SessionHelper.getPublicKey());
		// "".trim() is empty, so this is a null-or-blank test.
		if (source == null || source.trim().equals("".trim())) {
			return retstr;
		}
		try {
			retstr = Base64.encodeToString(rsa.encrypt(source), Base64.NO_WRAP);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retstr;
	}

	/**
	 * Reads from the reply stored in response, so it only works after handleResponse has set that
	 * field. It copies session id, server time, service phone and app name into AppConfig, then
	 * splits AccountList on commas, e.g. "11,22" gives ["11", "22"] and a missing value gives an
	 * empty list.
	 */
	final void parseAccountList() {
		AppConfig.sessionId = response.getString("SessionId");
		AppConfig.serverTime = response.getString("ServerTime");
		String accountList = response.getString("AccountList");
		ArrayList ids = new ArrayList();
		if (accountList != null) {
			String[] idsArray = accountList.split(",");
			for (int i = 0; i < idsArray.length; i++) {
				ids.add(idsArray[i]);
			}
		}

		String hasPhoneNum = response.getString("HasPhoneNum");
		// A missing or blank HasPhoneNum becomes 0; a non-numeric value makes Integer.valueOf
		// throw NumberFormatException.
		if (hasPhoneNum != null && !hasPhoneNum.trim().equals("".trim())) {
			AppConfig.hasPhoneNum = Integer.valueOf(hasPhoneNum);
		} else {
			AppConfig.hasPhoneNum = 0;
		}

		AppConfig.servicePhone = response.getString("ServicePhone");

		AppConfig.appName = response.getString("AppName");

		// Always reports 0, so a reply with code 1005 also reaches the listener as success.
		notifyListener(0, ids);
	}

	// 处理服务器返回的数据
	static void handleResponse(AccountListRequest request, int id) {
		// The int id is autoboxed to Integer, so it matches the keys that sendPubKeyRequest puts.
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(id);
		try {
			// Cleanup errors are only printed, so parsing still goes ahead when detaching fails.
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.handler);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or empty body is reported as -3, the same as a packet that fails isValid.
		if (httpResponse.getData() != null && httpResponse.getData().length != 0) {
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				// The packet's sequence field carries the server's result code.
				int code = request.response.getSequence();
				Log.d("accountlist code is", String.valueOf(code));
				switch (code) {
					case 0:
						Logger.debug(request.tag, "success request data!", request.context);
						request.parseAccountList();
						break;
					case 2:
						Logger.error(request.tag, "this error code is " + code, request.context);
						// Code 2 clears the login flag and session id before the listener is told.
						AppConfig.loggedIn = false;
						AppConfig.sessionId = null;
						request.notifyListener(code, null);
						break;
					case 1002:
						// 公钥失效时保存新公钥并重试一次
						if (request.keyRetry) {
							Logger.error("Login", "Public key is invalid!", request.context);
							String pubKey = request.response.getString("PubKey");
							SessionHelper.savePublicKey(request.context, pubKey);
							// The resend replaces requestId and adds a new pending entry while
							// keeping the same handler; no notify happens on this path, so the
							// listener only hears the resend's outcome.
							request.sendPubKeyRequest();
							request.keyRetry = false;
							break;
						}
						request.notifyListener(code, null);
						break;
					case 1005:
						request.parseAccountList();
						break;
					default:
						Logger.error(request.tag, "this error code is " + code, request.context);
						request.notifyListener(code, null);
						break;
				}
			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	
	/**
	 * Posts a packet with header byte 0 and command 1 to ServerConfig.url and returns the download
	 * id.
	 */
	final int sendPubKeyRequest() {
		HttpResponse2 response = new HttpResponse2();
		DownloadManager.getInstance();
		String url = ServerConfig.url;
		PacketWriter writer = new PacketWriter((byte) 0, (short) 1, this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams reqBody = new RequestParams();
		reqBody.put("PubKey", SessionHelper
				.getStoredPublicKey(this.context));
		// Signs the session public key bytes with the stored sign key; with no public key, Sign is
		// null.
		byte[] sign = SessionHelper
				.getPublicKey();
		String faceSign = (sign == null ? null : Base64
				.encodeToString(Signer.sign(SessionHelper
						.getSignKey(this.context), sign), Base64.NO_WRAP));

		reqBody.put("Sign", faceSign);
		reqBody.put("IMSI", GuidStore
				.getPhoneId(this.context));
		reqBody.put("IMEI",  GuidStore
				.getGuid(this.context));
		reqBody.put("Platform", "8");
		reqBody.put("ScreenWidth", String.valueOf(SessionHelper
				.getScreenWidth(this.context)));
		reqBody.put("ScreenHeight", String.valueOf(SessionHelper
				.getScreenHeight(this.context)));
		reqBody.put("PhoneType", SessionHelper.getPhoneType());
		// Null when the app key is blank or encryption fails.
		reqBody.put("SignAppKey", encryptString(AppConfig.appKey));
		reqBody.put("PlatformVersion", "3.1.6");

		requestId = DownloadManager.post(url, writer.buildPacket(reqBody),
				response, handler, this.context);
		// The response holder is keyed by the id from post, and handleResponse looks it up by that
		// id.
		pendingRequests.put(new Integer(requestId), response);
		return requestId;
	}
	
	/**
	 * Must run before any send, because it sets the context and handler that sendPubKeyRequest and
	 * handleResponse use.
	 */
	public final void start(Context context, NdCallbackListener listener) {
		this.context = context;
		this.listener = listener;
		handler = new DownloadHandler();
		handler.setCompleteListener(new CodeListenerForBindRequest(this));
		
		handler.setProgressListener(new StatusListenerForBindRequest(this));
		
		handler.setErrorListener(new ErrorListenerForBindRequest(this));
		Logger.debug(tag, "begin request data!", context);
		sendPubKeyRequest();
	}
}
