/*
 * Fetches profile data for a list of user ids. queryUserInfo joins the ids with commas and posts a
 * packet with command 20 carrying UinList and three flags. It stores the pending HttpResponse2
 * under the returned id and keeps uinList for later. handleResponse finds that response, detaches
 * the handler and validates the packet. On code 0 it turns each UserList entry into an NdUserInfo
 * and delivers the list. Code 2 clears the login flag and session id; invalid or empty replies are
 * reported as -3.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取用户信息
public class UserInfoRequest extends BaseRequest {
	// 命令码
	private final short commandId = 20;

	DownloadHandler 	handler;

	/**
	 * Id of the latest post, used to detach the handler and drop the pending entry.
	 */
	int				requestId;

	/**
	 * Boxed request id mapped to its HttpResponse2; filled in queryUserInfo and removed in
	 * handleResponse.
	 */
	HashMap			pendingRequests	= new HashMap();

	/**
	 * Kept so that a reply entry with no Uin takes the id at the same index.
	 */
	List 			 	uinList;

	/**
	 * queryUserInfo always sets this to true, so GetBaseInfo is always sent as "1".
	 */
	private boolean		getBaseInfo		= true;

	private boolean		getPoint		= true;

	private boolean getEmotion = true;

	PacketReader	response;

	// 处理服务器返回的数据
	static void handleResponse(UserInfoRequest request, int id) {
		// The int id is autoboxed so it matches the stored Integer key.
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.handler);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (httpResponse.getData() != null && httpResponse.getData().length != 0) {
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				int code = request.response.getSequence();
				switch (code) {
					case 0:
						{
							Logger.debug(request.tag, "success request data!", request.context);
							// The list stays empty when UserList is missing or empty, and it is
							// still delivered with code 0.
							List list = new ArrayList();
							JSONArray array = request.response.getJsonArray("UserList");
							if (array != null && array.length() > 0) {
								int length = array.length();
								for (int i = 0; i < length; i++) {
									// The try sits inside the loop, so a JSONException skips only
									// that entry and the loop continues with the next index.
									try {
										JSONObject jsonObject = array.getJSONObject(i);
										NdUserInfo info = new NdUserInfo();
										if (jsonObject.has("Uin")) {
											info.setUserId(jsonObject.getString("Uin"));
										} else {
											// Matches by position: entry i without Uin gets the
											// i-th requested id.
											info.setUserId((String) request.uinList.get(i));
										}
										if (jsonObject.has("NickName")) {
											info.setNickName(jsonObject.getString("NickName"));
										}
										if (jsonObject.has("BornYear")) {
											// Reply keys go to setters as written: BornYear to
											// signature, BornMonth to birthday and BornDay to
											// hometown; later keys follow the same key-to-setter
											// pattern.
											info.setSignature(jsonObject.getString("BornYear"));
										}
										if (jsonObject.has("BornMonth")) {
											info.setBirthday(jsonObject.getString("BornMonth"));
										}
										if (jsonObject.has("BornDay")) {
											info.setHometown(jsonObject.getString("BornDay"));
										}
										if (jsonObject.has("Sex")) {
											String string = jsonObject.getString("Sex");
											// "1" gives Male, "2" gives Female and any other value
											// gives NULL; when the key is absent setSex is not
											// called at all.
											NdSex sex = NdSex.NULL;
											if (string != null) {
												if (string.equals("1")) {
													sex = NdSex.Male;
												} else if (string.equals("2")) {
													sex = NdSex.Female;
												}
											}
											info.setSex(sex);
										}
										if (jsonObject.has("Province")) {
											info.setProvinceCode(jsonObject.getString("Province"));
										}
										if (jsonObject.has("City")) {
											info.setCityCode(jsonObject.getString("City"));
										}
										if (jsonObject.has("TrueName")) {
											info.setAddress(jsonObject.getString("TrueName"));
										}
										if (jsonObject.has("Point")) {
											info.setPhone(jsonObject.getString("Point"));
										}
										if (jsonObject.has("Emotion")) {
											info.setEmail(jsonObject.getString("Emotion"));
										}
										if (jsonObject.has("CheckSum")) {
											info.setCompany(jsonObject.getString("CheckSum"));
										}
										list.add(info);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							request.notifyListener(code, list);
							break;
						}
					case 2:
						Logger.error(request.tag, "this error code is " + code, request.context);
						AppConfig.loggedIn = false;
						AppConfig.sessionId = null;
						request.notifyListener(code, null);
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
	 * Each call replaces uinList, flags, context, listener and handler, and the call returns the
	 * download id.
	 */
	public final int queryUserInfo(List uinList, boolean needPoint,
			boolean getimage, Context context, NdCallbackListener listener) {
		this.uinList = uinList;
		this.getBaseInfo = true;
		getPoint = needPoint;
		this.getEmotion = getimage;
		this.context = context;
		this.listener = listener;
		handler = new DownloadHandler();
		handler.setCompleteListener(new CodeListenerForQueryRequest(this));
		
		handler.setProgressListener(new StatusListenerForQueryRequest(this));
		
		handler.setErrorListener(new ErrorListenerForQueryRequest(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 response = new HttpResponse2();
		DownloadManager.getInstance();
		String url = ServerConfig.url;
		PacketWriter writer = new PacketWriter((byte) 0, (short) 20, this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams reqBody = new RequestParams();
		// A null uinList leaves UinList at this starting value.
		String strUins = "".trim();
		if (this.uinList != null) {
			StringBuffer buf = new StringBuffer("".trim());
			// Each id is followed by a comma, and the trailing comma is removed below, e.g.
			// ["7","9"] gives "7,9".
			for (String s : (List<String>)this.uinList) {
				buf.append(s);
				buf.append(",");
			}
			// An empty list leaves the buffer empty, so no substring is taken.
			if (buf.length() > 0) {
				strUins = buf.substring(0, buf.length() - 1);
			}
		}
		reqBody.put("UinList", strUins);

		reqBody.put("GetBaseInfo", getBaseInfo ? "1" : "0");

		// Flags are sent as "1" or "0"; GetPoint comes from needPoint and GetEmotion from
		// getimage.
		reqBody.put("GetPoint", getPoint ? "1" : "0");

		reqBody.put("GetEmotion", this.getEmotion ? "1" : "0");

		requestId = DownloadManager.post(url, writer.buildPacket(reqBody),
				response, handler, this.context);
		// The response holder is stored under the id from post, which is the key handleResponse
		// looks up.
		pendingRequests.put(new Integer(requestId), response);
		return requestId;
	}

}
