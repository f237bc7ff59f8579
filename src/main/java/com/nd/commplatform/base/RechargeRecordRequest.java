/*
 * Fetches one page of recharge records and reports them as an NdPageList. requestRechargeRecords
 * stores the page number, page size and query month, posts them in a type-0, code-209 packet to
 * ServerConfig.rechargeUrl and files the empty HttpResponse2 under the job id. handleResponse
 * takes that id, detaches callbackGroup and, on success, fills a page list with the total count
 * and the records parsed from the Data text. Every outcome passes a page list carrying the
 * requested pagination, so callers get a non-null list even on failure.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeRecordRequest extends BaseRequest {

	HashMap pendingRequests;
	int requestId;
	PacketReader response;
	DownloadHandler callbackGroup;
	
	private final short requestCode = 209;
	private int pageNo;
	private int pageSize;
	private String queryMonth;

	public RechargeRecordRequest()										    
	{
		pendingRequests = new HashMap();
	}
	
	/**
	 * Builds the page list from the stored pageNo and pageSize, so it reflects the latest request;
	 * error paths pass it on without setting items or a total count.
	 */
	final NdPageList buildPageList()
	{	
		NdPageList pageList = new NdPageList();

		NdPagination vipPack = new NdPagination();

		vipPack.setPage(pageNo);
		vipPack.setPageSize(pageSize);
		pageList.setPagination(vipPack);
		return pageList;
	}
	
	// Handles the finished download of the given job and reports the result to the listener.
	static void handleResponse(RechargeRecordRequest request, int jobId)
	{
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(jobId);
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
		// A null or empty body, like an invalid packet, reports -3 with the bare page list.
		if (httpResponse.getData() != null && httpResponse.getData().length != 0)
		{
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid())
			{
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, request.buildPageList());
			}
			else
			{
				int resultCode = request.response.getSequence();
				switch (resultCode)
				{
				case 0:
				{
					Logger.debug(request.tag, "success request data!", request.context);
					NdPageList pageList = request.buildPageList();
					String totalCountText = request.response.getString("TotalCount");
					int totalCount = 0;
					// Missing TotalCount gives 0; non-numeric text is printed and also gives 0.
					if (totalCountText != null)
					{
						try
						{
							totalCount = Integer.parseInt(totalCountText);
						}
						catch (NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
					pageList.setTotalCount(totalCount);
					String data = request.response.getString("Data");
					List records = new ArrayList();
					// records are separated by ';', their fields by ','
					if (data != null && !data.trim().equals("".trim()))
					{
						for (String item : data.split(";"))
						{
							String[] fields = item.split(",");
							// Items with fewer than four fields are skipped, and fields after the
							// fourth are ignored. Example: "t1,o1,ok,12.5;x,y" keeps one record
							// with amount 12.5 and drops "x,y".
							if (fields.length < 4)
							{
								continue;
							}
							double amount;
							try
							{
								// A non-numeric amount skips just that record, so one bad item
								// does not abort the page.
								amount = Double.parseDouble(fields[3]);
							}
							catch (NumberFormatException e)
							{
								e.printStackTrace();
								continue;
							}
							NdReChargingRecord record = new NdReChargingRecord();
							record.setTime(fields[0]);
							record.setOrderId(fields[1]);
							record.setStatus(fields[2]);
							record.setAmount(amount);
							records.add(record);
						}
					}
					// Items are set even when empty, so a success with no Data gives an empty
					// record list, not null.
					pageList.setItems(records);
					request.notifyListener(resultCode, pageList);
					break;
				}
				// Result 2 clears the global login flag and session id and still passes the bare
				// page list.
				case 2:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					request.notifyListener(resultCode, request.buildPageList());
					break;
				default:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					request.notifyListener(resultCode, request.buildPageList());
					break;
				}
			}
		}
		else
		{
			request.notifyListener(-3, request.buildPageList());
		}
	}
	
	public final int requestRechargeRecords(int pageNo,int pageSize,String queryMonth,Context context,NdCallbackListener listener)
	{
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		// The query month is passed to RequestParams without any check.
		this.queryMonth = queryMonth;
        this.context = context;
        this.listener = listener;
		callbackGroup = new DownloadHandler();
		callbackGroup.setCompleteListener(new CodeListenerForDataRequest(this));

        callbackGroup.setProgressListener(new StatusListenerForDataRequest(this));
        
        callbackGroup.setErrorListener(new ErrorListenerForDataRequest(this));
        
        Logger.debug(tag,"begin request data!",context);

		HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager.getInstance();
		String url = ServerConfig.rechargeUrl;

        PacketWriter pw = new PacketWriter((byte) 0,requestCode,context);
        Logger.debug("TAG","Set request parameters!",context);
        RequestParams params = new RequestParams();
        params.put("PageNo", String.valueOf(this.pageNo));
        params.put("PageSize", String.valueOf(this.pageSize));
        params.put("QueryMonth", this.queryMonth);

        // The returned job id keys the pending response that handleResponse later reads.
        requestId = DownloadManager.post(url,pw.buildPacket(params),httpResponse,callbackGroup,context);
        pendingRequests.put(requestId, httpResponse);
        return requestId;
	}
	
}
