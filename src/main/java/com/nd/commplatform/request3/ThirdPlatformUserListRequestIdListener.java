/*
 * Handles the response callback for ThirdPlatformUserListRequest. For the current id it takes the
 * stored HttpResponse2, detaches the handler and removes the pending entry, then decodes the body
 * with PacketReader. On result 0 it turns the ThirdPlatformUserList JSON array and TotalCount into
 * an NdPageList using the request's pagination; code 2 clears the global login state, other codes
 * are passed on, and an empty or invalid body is reported as -3.
 */
package com.nd.commplatform.request3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nd.b.download.DownloadManager;
import com.nd.b.download.ErrorListener;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.ThirdPlatformUserInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.support.Logger;

final class ThirdPlatformUserListRequestIdListener implements ErrorListener {


	final ThirdPlatformUserListRequest owner ;

	 ThirdPlatformUserListRequestIdListener(ThirdPlatformUserListRequest thirdPlatformUserListRequest) {
		owner = thirdPlatformUserListRequest;
	}

	@Override
	public final void onError(int requestid) {

		if (requestid != owner.requestId) {

			return;
		}

		// The int id autoboxes to Integer, matching the stored key; it is read before the entry is
		// removed.
		HttpResponse2 httpResponse = 
		  (HttpResponse2) owner.pendingRequests.get(requestid);

		// Cleanup failures are only printed, so the response is still parsed.
		try {
		    DownloadManager.getInstance().detachHandler(owner.requestId, owner.listenerGroup);
			owner.pendingRequests.remove(owner.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (httpResponse.getData() != null && httpResponse.getData().length != 0) {

			owner.response = new PacketReader(httpResponse.getData());

			if (owner.response.isValid()) {

			// The sequence field carries the server's result code, 0 meaning success.
			int returnedFlag = owner.response.getSequence();

			switch (returnedFlag) {

			 case 0:
				Logger.debug(owner.tag, "success request data!", owner.context);
				
				List<ThirdPlatformUserInfo> thirdplatformInfoList = new ArrayList<ThirdPlatformUserInfo>();
				ThirdPlatformUserInfo platformInfo = null;
				JSONArray thirdplatformJsonArray = owner.response.getJsonArray("ThirdPlatformUserList");
				// A missing or empty array leaves the list empty, but a page list is still
				// returned.
				if(thirdplatformJsonArray!=null&&thirdplatformJsonArray.length()>0){
					 int length = thirdplatformJsonArray.length();
					 for (int i=0;i<length;i++){
						 // A malformed entry is skipped after its stack trace is printed, so one
						 // bad object does not drop the others.
						 try{
							 JSONObject thirdplatformObject = thirdplatformJsonArray.getJSONObject(i);
							 platformInfo = new ThirdPlatformUserInfo();
							 // Id, NickName and IconUrl are required; getString throws for a
							 // missing key, which skips that entry.
							 platformInfo.setUserId(thirdplatformObject.getString("Id"));
							 platformInfo.setNickName(thirdplatformObject.getString("NickName"));
							 platformInfo.setAvatarUrl(thirdplatformObject.getString("IconUrl"));
							 // IsInvite is optional and defaults to 0; only the value 1 marks the
							 // user as bound, so 0 or 2 both give false.
							 int isBound = 0;
							 if(thirdplatformObject.has("IsInvite")){
								 isBound=thirdplatformObject.getInt("IsInvite");
							 }
							 platformInfo.setBound((isBound==1)?true:false);
							 thirdplatformInfoList.add(platformInfo);
						 }catch(JSONException e){
							 e.printStackTrace();
						 }
					 }
				}
				String totalCount = owner.response
				.getString("TotalCount");
				// A null or blank TotalCount becomes "0"; any other value must be an integer
				// string for parseInt.
				if(totalCount==null  || totalCount.trim().equals("".trim())){
					totalCount="0";
					
				}
				// For example, three parsed entries and TotalCount "42" give a list of three items
				// with a total of 42 under the original pagination.
				NdPageList pageList = new NdPageList();
				pageList.setPagination(owner.pagination);
				pageList.setTotalCount(Integer.parseInt(totalCount));
				pageList.setItems(thirdplatformInfoList);
				owner.notifyListener(returnedFlag, pageList);
				break;

			case 2:
				Logger.error(owner.tag, (new StringBuilder("this error code is ")).append(returnedFlag).toString(), owner.context); 
				// Code 2 resets the global logged-in flag and session id before notifying.
				AppConfig.loggedIn = false; 
				AppConfig.sessionId = null;
				owner.notifyListener(returnedFlag, null);
				break;

			default:
				Logger.error(owner.tag, (new StringBuilder("this error code is ")).append(returnedFlag).toString(), owner.context);
				owner.notifyListener(returnedFlag, null);
				break;

			}
		   }
		  else {

			// A body that PacketReader rejects is reported as -3.
			Logger.error(owner.tag, "Invalid data!", owner.context);
			owner.notifyListener(-3, null);
		  }
		} else {

		  // A null or zero-length body gets the same -3 code as an invalid packet.
		  owner.notifyListener(-3, null);
		}
    }
}
