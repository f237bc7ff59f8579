/*
 * Posts command 24 to the main server URL, asking for one page of users of the given account type,
 * and keeps the response buffer keyed by the returned id. The ThirdPlatformUserListRequest
 * listeners on listenerGroup match callbacks against requestId, read the buffer from
 * pendingRequests and, on success, build a page list from the stored pagination, reporting through
 * notifyListener.
 */
package com.nd.commplatform.request3;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.HashMap;

public class ThirdPlatformUserListRequest extends BaseRequest{
	 /**
	  * Holds the response buffer per request id until the id listener removes it.
	  */
	 HashMap pendingRequests;
	  private final short command;
	  private int accountType;
	  /**
	   * Kept so the id listener can attach the same pagination to the NdPageList it returns.
	   */
	  NdPagination pagination;
	  DownloadHandler listenerGroup;
	  PacketReader response;
	  int requestId;
	  
	  public ThirdPlatformUserListRequest() {
		    super();
		    this.pendingRequests = new HashMap();
		    this.command = ((short)24);
	  }
	  public final int request(NdPagination pagination,int accountType,Context context, NdCallbackListener listener){
		    this.accountType = accountType;
		    this.pagination = pagination;
		    this.context = context;
		    this.listener = listener;
		    // A new handler per call binds these three listeners to this instance.
		    this.listenerGroup = new DownloadHandler();
		    this.listenerGroup.setErrorListener(new ThirdPlatformUserListRequestIdListener(this));
		    this.listenerGroup.setCompleteListener(new ThirdPlatformUserListRequestPairListener(this));
		    this.listenerGroup.setFailureListener(new ThirdPlatformUserListRequestFlagListener(this));
		    Logger.debug(this.tag, "begin request data!", context);
		    HttpResponse2 httpResponse = new HttpResponse2();
		    DownloadManager.getInstance();
		    String uri = ServerConfig.serverUrl;
		    PacketWriter packetWriter = new PacketWriter((byte)0, (short)24, this.context);
		    Logger.debug("TAG", "Set request parameters!", this.context);
		    RequestParams requestParams = new RequestParams();
		    requestParams.put("AccountType", String.valueOf(accountType));
		    // Page number and page size are sent as decimal strings, for example page 2 of size 20
		    // gives "2" and "20".
		    requestParams.put("PageNo", String.valueOf(this.pagination.getPage()));
		    requestParams.put("PageSize", String.valueOf(this.pagination.getPageSize()));
		    // The id from post is the value each listener compares with.
		    this.requestId = DownloadManager.post(uri, packetWriter.buildPacket(requestParams), 
		      httpResponse, this.listenerGroup, this.context);
		    // Stored under the id so the id listener can read the body and then remove the entry.
		    this.pendingRequests.put(Integer.valueOf(this.requestId), httpResponse);
		    return this.requestId;
   }
}
