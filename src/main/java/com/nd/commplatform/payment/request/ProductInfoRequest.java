/*
 * Sends a protocol-610 packet asking the server for one product by id and turns the reply into an
 * NdProductInfo with prices, description fields and fee rules. requestProductInfo builds and posts
 * the packet, attaches listeners and records the response holder under the returned request id.
 * handleResponse later detaches the handler, validates the packet and, on status 0, fills in the
 * product; handleError reports a network failure. Results reach the caller through notifyListener
 * as a status code plus either the product or null.
 */
package com.nd.commplatform.payment.request;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdFeeInfoSubscribe;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps one context, listener, request id and handler set, so a later
 * requestProductInfo call replaces those of an earlier one.
 */
public class ProductInfoRequest extends BaseRequest {
	/**
	 * Protocol number written into the request packet header.
	 */
	private final short protocolId = 610;
	private String productId;
	// 服务器返回的数据
	PacketReader response;
	// 网络请求结果回调
	DownloadHandler callbacks;
	// 网络请求id
	int requestId;
	/**
	 * Maps a request id to the HttpResponse2 given to DownloadManager.post; entries are added in
	 * requestProductInfo and removed in handleResponse.
	 */
	HashMap pending;

	public ProductInfoRequest() {
		this.pending = new HashMap();
	}

	static void handleResponse(ProductInfoRequest request, int id) {
		HttpResponse2 result = (HttpResponse2) request.pending.get(id);
		// The handler is detached and the pending entry dropped before parsing; any exception here
		// is only printed, so the response is still processed.
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.callbacks);
			request.pending.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null or zero-length body reports -3, the same code as a packet that fails validation.
		if (result.getData() != null && result.getData().length != 0) {
			request.response = new PacketReader(result.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				// The sequence field carries the server status: 0 is parsed into a product, 2 also
				// clears login state, and any other value is passed through as the error code with
				// null data.
				int code = request.response.getSequence();
				switch (code) {
				case 0: {
					Logger.debug(request.tag, "success request data!",
							request.context);
					NdProductInfo product = new NdProductInfo();
					product.setProductId(request.response.getString("ProductId"));
					product.setProductName(request.response
							.getString("ProductName"));
					String cateId = request.response.getString("CateId");
					// The CateId value goes into the product description, with blank text stored
					// as null.
					product.setProductDesc(cateId.trim().equals("".trim()) ? null
							: cateId);
					String originPrice = request.response.getString("OriginPrice");
					// Prices are rounded to two decimals via text, e.g. "3.456" becomes "3.46" and
					// then 3.46. A missing or blank price leaves the price at 0.
					if (originPrice != null
							&& !originPrice.trim().equals("".trim())) {
						double value = Double.parseDouble(originPrice);
						originPrice = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(value);
						product.setMarketPrice(Double.parseDouble(originPrice));
					}
					// SalePrice is rounded the same way and becomes the member price, which
					// PurchaseResultCallback multiplies by the count and compares with the
					// balance.
					String salePrice = request.response.getString("SalePrice");
					if (salePrice != null && !salePrice.trim().equals("".trim())) {
						double value = Double.parseDouble(salePrice);
						salePrice = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(value);
						product.setMemberPrice(Double.parseDouble(salePrice));
					}
					String checkSum = request.response.getString("CheckSum");
					// Non-blank CheckSum text is stored as the icon; blank leaves the icon null.
					product.setIcon(!checkSum.trim().equals("".trim()) ? checkSum
							: null);
					String unit = request.response.getString("Unit");
					// A missing Unit or the literal text "null" becomes an empty URL rather than
					// null; GoodsDesc below follows the same rule.
					if (unit != null && !"null".equals(unit.trim())) {
						product.setUrl(unit);
					} else {
						product.setUrl("");
					}
					String goodsDesc = request.response.getString("GoodsDesc");
					if (goodsDesc != null && !"null".equals(goodsDesc.trim())) {
						product.setGoodsDesc(goodsDesc);
					} else {
						product.setGoodsDesc("");
					}
					NdFeeInfo fee = new NdFeeInfo();
					String feeTypeValue = request.response.getString("FeeType");
					int feeType;
					// A missing or blank FeeType counts as 0, so only the final else branch runs
					// and FeeInfo is still parsed for currency and limit.
					if (feeTypeValue != null
							&& !feeTypeValue.trim().equals("".trim())) {
						feeType = Integer.parseInt(feeTypeValue);
					} else {
						feeType = 0;
					}
					// The raw FeeType is kept as flags: bit 2 selects subscription data and bit 4
					// consumption data. For example, 6 runs both branches and so calls
					// parseFeeCurrency twice.
					fee.setFlags(feeType);
					// 订阅类计费
					if ((feeType & 2) != 0) {
						try {
							JSONObject json = new JSONObject(
									request.response.getString("FeeInfo"));
							NdFeeInfoSubscribe subscribe = new NdFeeInfoSubscribe();
							subscribe.setAuthCntPerGoods(json
									.getInt("AuthCntPerGoods"));
							subscribe.setTimeLong(json.getInt("TimeLong"));
							fee.setSubscribe(subscribe);
							parseFeeCurrency(fee, json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// 消耗类计费
					if ((feeType & 4) != 0) {
						try {
							JSONObject json = new JSONObject(
									request.response.getString("FeeInfo"));
							NdFeeInfoConsumer consumer = new NdFeeInfoConsumer();
							consumer.setConsumerType(json
									.getInt("BuyLimitPerUser"));
							// LimitTimePeriod is split on commas into consumer ids, e.g. "1,3"
							// gives two entries; absent, empty or "null" text gives an empty
							// array.
							String period = json.optString("LimitTimePeriod",
									null);
							if (period != null && period.length() > 0
									&& !"null".equals(period.trim())) {
								consumer.setConsumerIds(period.split(","));
							} else {
								consumer.setConsumerIds(new String[0]);
							}
							consumer.setConsumerCount(json.getInt("StockCount"));
							fee.setConsumer(consumer);
							parseFeeCurrency(fee, json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// Without the consumption bit, only currency and limit are read from
						// FeeInfo; a JSON error here leaves those fee fields unset, but the
						// product is still delivered.
						try {
							parseFeeCurrency(fee, new JSONObject(
									request.response.getString("FeeInfo")));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					product.setFeeInfo(fee);
					request.notifyListener(code, product);
					break;
				}
				case 2:
					Logger.error(request.tag, "this error code is " + code,
							request.context);
					// Status 2 marks the client as logged out and drops the session id before
					// reporting.
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					request.notifyListener(code, null);
					break;
				default:
					Logger.error(request.tag, "this error code is " + code,
							request.context);
					request.notifyListener(code, null);
					break;
				}
			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	/**
	 * A missing Money or Limited key throws JSONException, which each caller catches and prints.
	 */
	private static void parseFeeCurrency(NdFeeInfo fee, JSONObject json)
			throws JSONException {
		String money = json.getString("Money");
		NdVirtualCurrencyType vtype = NdVirtualCurrencyType.BEAN91;
		// Only the exact text "1" selects CUSTOM; blank, "0" or any other value keeps BEAN91.
		if (money == null || money.trim().equals("".trim())
				|| money.equals("0")) {
			vtype = NdVirtualCurrencyType.BEAN91;
		} else if (money.equals("1")) {
			vtype = NdVirtualCurrencyType.CUSTOM;
		}
		fee.setCurrencyType(vtype);
		int limited = json.getInt("Limited");

		// Any non-zero Limited value enables the fee info.
		fee.setEnabled((limited != 0));
	}

	/**
	 * Network errors report -2 with no data, distinct from -3 for a bad or empty body.
	 */
	static void handleError(ProductInfoRequest request) {
		request.notifyListener(-2, null);
	}

	/**
	 * Returns the id from DownloadManager.post; the listener set up here receives the parsed
	 * result later.
	 */
	public final int requestProductInfo(String id, Context ctx,
			NdCallbackListener lsr) {
		context = ctx;
		listener = lsr;

		this.productId = id;

		callbacks = new DownloadHandler();
		callbacks.setCompleteListener(new HandlerResultListener(this));
		callbacks.setErrorListener(new HandlerErrorListener(this));
		callbacks.setFailureListener(new HandlerFinishListener(this));

		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 response = new HttpResponse2();
		DownloadManager.getInstance();
		// 向服务器提交请求
		String url = ServerConfig.serviceUrl;
		// Header byte 0 and protocol 610; the body map holds only ProductId.
		PacketWriter req = new PacketWriter((byte) 0, protocolId, context);
		Logger.debug("TAG", "Set request parameters!", context);
		HashMap map = new HashMap();
		map.put("ProductId", this.productId);

		byte[] body = req.buildPacket(map);
		requestId = DownloadManager.post(url, body, response, callbacks,
				context);
		// The response holder passed to post is stored under the returned id so handleResponse can
		// read its body.
		pending.put(Integer.valueOf(requestId), response);
		return requestId;
	}
}
