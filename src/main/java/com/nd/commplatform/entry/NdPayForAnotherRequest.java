/*
 * Builds a JSON request body from fixed goods details plus a growing list of order-serial and
 * requester-id pairs. The constructor sets the goods details. addRequestInfo appends pairs,
 * creating the list on first use. toJson turns both into one JSONObject.
 */
package com.nd.commplatform.entry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdPayForAnotherRequest {

	/**请求代付的信息*/
	private Vector requestInfos;
	
	/**商品ID*/
	private String goodsId;
	
	/**商品名称*/
	private String goodsName;
	
	/**商品价格*/
	private double goodsPrice;
	
	/**商品原价*/
	private double goodsOriginalPrice;
	
	/**商品数量*/
	private int goodsCount;
	
	/**支付描述*/
	private String payDescription;
	
	/**联网请求串*/
	private String requestText;
	
	public NdPayForAnotherRequest(String goodsId, String goodsName, double goodsPrice,
			double goodsOriginalPrice, int goodsCount, String payDescription,
			String requestText) {
		super();
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.goodsPrice = goodsPrice;
		this.goodsOriginalPrice = goodsOriginalPrice;
		this.goodsCount = goodsCount;
		this.payDescription = payDescription;
		this.requestText = requestText;
	}
	
	public final JSONObject toJson() throws JSONException {
		final JSONObject jso = new JSONObject();

		final JSONArray requestInfoListJo = new JSONArray();
		// A request with no added pairs still emits RequestInfo as an empty array, because the
		// list may still be null.
		int size = (null == requestInfos) ? 0 : requestInfos.size();
		for (int i = 0; i < size; i++) {
			// Each pair stores the serial as primaryText and the requester id as secondaryText,
			// matching the argument order of addRequestInfo.
			PayForAnotherArgs arg = (PayForAnotherArgs)requestInfos.elementAt(i);
			JSONObject jo = new JSONObject();
			jo.put("CooOrderSerial", arg.primaryText);
			jo.put("RequestUin", arg.secondaryText);			
			requestInfoListJo.put(jo);
		}

		// Locale.US symbols force a dot decimal separator whatever the device locale. For example,
		// 9.5 is sent as the string "9.50" and 3.456 as "3.46", while the count stays an int.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		jso.put("RequestInfo", requestInfoListJo);
		jso.put("GoodsId", goodsId);
		jso.put("GoodsName", goodsName);
		jso.put("GoodsPrice", df.format(goodsPrice));
		jso.put("GoodsOrginalPrice", df.format(goodsOriginalPrice));
		jso.put("GoodsCount", goodsCount);
		jso.put("PayDescription", payDescription);
		jso.put("RequestText", requestText);

		return jso;
	}
	
	public final void addRequestInfo(String coopOrderSerial, String requestUin) {
		if (null == requestInfos) {
			requestInfos = new Vector();
		}
		
		requestInfos.add(new PayForAnotherArgs(this, coopOrderSerial, requestUin));
	}	
}
