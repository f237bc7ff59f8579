/*
 * Posts command 432 to the account URL with an account id, numeric account type and content, then
 * keeps the response buffer keyed by the returned id. The AccountIdRequest listeners registered on
 * listenerGroup compare each callback with requestId, read the stored buffer and report through
 * notifyListener, so those shared fields stay package-visible.
 */
package com.nd.commplatform.request3;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.HashMap;

public class AccountIdRequest extends BaseRequest{

	 HashMap pendingRequests;
	  private final short command;
	  private String accountId;
	  private String content;
	  private int accountType;
	  DownloadHandler listenerGroup;
	  PacketReader response;
	  int requestId;

     public AccountIdRequest() {
        // Holds the response buffer per request id until the id listener removes it.
        this.pendingRequests = new HashMap();
        this.command = ((short)432);
      }
     public final int request(String accountId,int accountType,String content,Context context, NdCallbackListener listener){
		    this.accountId = accountId;
		    this.content = content;
		    this.accountType = accountType;
		    this.context = context;
		    this.listener = listener;
		    // A new handler per call ties these three listeners to this instance.
		    this.listenerGroup = new DownloadHandler();
		    this.listenerGroup.setErrorListener(new AccountIdRequestIdListener(this));
		    this.listenerGroup.setCompleteListener(new AccountIdRequestPairListener(this));
		    this.listenerGroup.setFailureListener(new AccountIdRequestFlagListener(this));
		    Logger.debug(this.tag, "begin request data!", context);
		    HttpResponse2 httpResponse = new HttpResponse2();
		    DownloadManager.getInstance();
		    String uri = ServerConfig.accountUrl;
		    PacketWriter packetWriter = new PacketWriter((byte)0, (short)432, this.context);
		    Logger.debug("TAG", "Set request parameters!", this.context);
		    RequestParams requestParams = new RequestParams();
		    requestParams.put("AccountId", accountId);
		    // accountType goes out as its decimal string, for example 3 becomes "3".
		    requestParams.put("AccountType", String.valueOf(accountType));
		    requestParams.put("Content", content);
		    
		    // The id from post is the value each listener matches against.
		    this.requestId = DownloadManager.post(uri, packetWriter.buildPacket(requestParams), 
		      httpResponse, this.listenerGroup, this.context);
		    // Stored under the id so AccountIdRequestIdListener can fetch and then remove it.
		    this.pendingRequests.put(Integer.valueOf(this.requestId), httpResponse);
		    return this.requestId;
        }
}
