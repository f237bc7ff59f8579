/*
 * Builds command 431 with an account type, text content and an optional Base64 image, posts it to
 * the account URL, and records the response buffer under the returned request id. The three
 * listeners set on listenerGroup read requestId, pendingRequests, listenerGroup and response from
 * this object, which is why those fields are package-visible; results reach the caller through
 * notifyListener.
 */
package com.nd.commplatform.request3;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import android.util.Base64;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.HashMap;

public class AccountContentRequest extends BaseRequest {
	
	/**
	 * Maps a request id to the HttpResponse2 that the download manager fills; the id listener
	 * reads the entry, then removes it.
	 */
	HashMap pendingRequests;
	private final short command;
	private String accountType;
	private String content;
	private String imageData;
	DownloadHandler listenerGroup;
	PacketReader response;
	int requestId;
	
	 public AccountContentRequest(){
	 
		this.pendingRequests = new HashMap();
		this.command = ((short)431);
	}

	
	public final int request(String content,String accountType, byte[] data, Context context, NdCallbackListener listener){
	    this.accountType = accountType;
	    this.content = content;
	    // Only non-empty data is encoded; NO_WRAP keeps the Base64 text on a single line.
	    if ((data != null) && (data.length > 0)) {
	      this.imageData = Base64.encodeToString(data, Base64.NO_WRAP);
	    }
	    this.context = context;
	    this.listener = listener;
	    // A new handler per call binds these three listeners to this instance.
	    this.listenerGroup = new DownloadHandler();
	    this.listenerGroup.setErrorListener(new ContentRequestIdListener(this));
	    this.listenerGroup.setCompleteListener(new ContentRequestPairListener(this));
	    this.listenerGroup.setFailureListener(new ContentRequestFlagListener(this));
	    Logger.debug(this.tag, "begin request data!", context);
	    HttpResponse2 httpResponse = new HttpResponse2();
	    DownloadManager.getInstance();
	    String uri = ServerConfig.accountUrl;
	    // The packet header carries command 431, the same value as the command field.
	    PacketWriter packetWriter = new PacketWriter((byte)0, (short)431, this.context);
	    Logger.debug("TAG", "Set request parameters!", this.context);
	    RequestParams requestParams = new RequestParams();
	    requestParams.put("AccountType", accountType);
	    requestParams.put("Content", content);
	    if (this.imageData != null) {
	      requestParams.put("ImageData", this.imageData);
	    }
	    // The returned id is what every listener compares against; storing the response under it
	    // lets the id listener fetch the body later.
	    this.requestId = DownloadManager.post(uri, packetWriter.buildPacket(requestParams), 
	      httpResponse, this.listenerGroup, this.context);
	    this.pendingRequests.put(Integer.valueOf(this.requestId), httpResponse);
	    return this.requestId;
	}
	
	
}
