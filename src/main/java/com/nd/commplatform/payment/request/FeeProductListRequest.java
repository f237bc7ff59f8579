/*
 * Fetches a paged list of products from the server and turns the reply into an NdPageList of
 * NdProductInfo entries. requestProductList stores the query, registers three download callbacks
 * keyed on requestId, posts a packet built from the query fields and records the HttpResponse2
 * that the download fills in pendingRequests. The error callback for a matching id calls
 * handleResponse, which detaches the handler, reads the packet and reports a status code and
 * result through notifyListener. The complete and failure callbacks report nonzero statuses
 * through handleFailure instead. requestId, listeners, response and pendingRequests are
 * package-visible so the callback classes and static handlers can reach them.
 */
package com.nd.commplatform.payment.request;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdFeeInfoSubscribe;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeProductListRequest extends BaseRequest {
    /**
     * Id returned by DownloadManager.post; each of the three callbacks ignores events whose id
     * differs from it, so only the latest request is handled.
     */
    int requestId;
    /**
     * Handler holding the three callbacks; it is handed to post and detached again at the start of
     * handleResponse.
     */
    DownloadHandler listeners;
    /**
     * Packet parsed from the last non-empty reply; each handleResponse call reassigns it.
     */
    PacketReader response;
    private int appId;
    private String cateId;
    private int feeType;
    /**
     * Paging passed in by the caller; its page and size go into the request, and the same object
     * is attached to the resulting NdPageList.
     */
    NdPagination pagination;
    private int packageId;
    /**
     * Maps a request id to the HttpResponse2 filled by the download; an entry is added after post
     * and removed in handleResponse.
     */
    HashMap pendingRequests;
    /**
     * Command code passed to PacketWriter when the request packet is built.
     */
    private final short commandCode;
    
    public FeeProductListRequest() {
        this.pendingRequests = new HashMap();
        this.commandCode = (short)603;
    }
    
    // Called when the reply for the given request has been downloaded
    static void handleResponse(final FeeProductListRequest request, final int id) {
        // The buffer is looked up before the entry is removed below; the lookup uses the callback
        // id, which the listener has already checked equals requestId.
        final HttpResponse2 httpResponse = (HttpResponse2)request.pendingRequests.get(id);
        try {
            // Detaching first stops further callbacks for this request; any exception here is only
            // printed, and parsing still goes on.
            DownloadManager.getInstance().detachHandler(request.requestId, request.listeners);
            request.pendingRequests.remove(request.requestId);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty or missing body is reported as -3 with no result, the same code used for a
        // packet that fails validation.
        if (httpResponse.getData() == null || httpResponse.getData().length == 0) {
            request.notifyListener(-3, null);
            return;
        }
        request.response = new PacketReader(httpResponse.getData());
        if (!request.response.isValid()) {
            Logger.error(request.tag, "Invalid data!", request.context);
            request.notifyListener(-3, null);
            return;
        }
        // The packet's sequence value is the status: 0 is success, 2 also clears the session, and
        // any other value is passed to the listener with a null result.
        final int sequence = request.response.getSequence();
        switch (sequence) {
            case 0: {
                Logger.debug(request.tag, "success request data!", request.context);
                final List<NdProductInfo> list = new ArrayList<NdProductInfo>();
                final JSONArray jsonArray = request.response.getJsonArray("ProductList");
                // A missing or empty ProductList yields an empty items list rather than null, and
                // TotalCount is still read.
                if (jsonArray != null && jsonArray.length() > 0) {
                    final int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        // A missing ProductId, ProductName, OriginPrice, SalePrice or FeeType
                        // throws here and drops only that product; the loop goes on with the next
                        // one.
                        try {
                            final JSONObject jsonObject = jsonArray.getJSONObject(i);
                            final NdProductInfo ndProductInfo = new NdProductInfo();
                            ndProductInfo.setProductId(jsonObject.getString("ProductId"));
                            ndProductInfo.setShortName(jsonObject.getString("ProductName"));
                            ndProductInfo.setProductDesc(jsonObject.optString("CateId", (String)null));
                            ndProductInfo.setMarketPrice(jsonObject.getDouble("OriginPrice"));
                            ndProductInfo.setMemberPrice(jsonObject.getDouble("SalePrice"));
                            ndProductInfo.setIcon(jsonObject.optString("CheckSum", (String)null));
                            final String unit = jsonObject.optString("Unit", (String)null);
                            // optString returns null when the key is absent, and a JSON null comes
                            // back as the text "null"; both become an empty string, so the url is
                            // never null.
                            if (unit != null && !"null".equals(unit.trim())) {
                                ndProductInfo.setUrl(unit);
                            }
                            else {
                                ndProductInfo.setUrl("");
                            }
                            final String goodsDesc = jsonObject.optString("GoodsDesc", (String)null);
                            // Same rule as for Unit: an absent value, or "null" after trimming,
                            // gives an empty description.
                            if (goodsDesc != null && !"null".equals(goodsDesc.trim())) {
                                ndProductInfo.setGoodsDesc(goodsDesc);
                            }
                            else {
                                ndProductInfo.setGoodsDesc("");
                            }
                            final NdFeeInfo ndFeeInfo = new NdFeeInfo();
                            final int feeType = jsonObject.getInt("FeeType");
                            // The raw FeeType bits are kept as flags whichever branch below runs.
                            ndFeeInfo.setFlags(feeType);
                            // bit 0x2: subscription, bit 0x4: consumable
                            if ((feeType & 0x2) != 0x0) {
                                // A missing FeeInfo, or a missing field in it, is printed and
                                // swallowed, so the product is still added with its flags and
                                // whatever fee details were set before the failure.
                                try {
                                    final JSONObject feeInfoJson = jsonObject.getJSONObject("FeeInfo");
                                    final NdFeeInfoSubscribe ndFeeInfoSubscribe = new NdFeeInfoSubscribe();
                                    ndFeeInfoSubscribe.setAuthCntPerGoods(feeInfoJson.getInt("AuthCntPerGoods"));
                                    ndFeeInfoSubscribe.setTimeLong(feeInfoJson.getInt("TimeLong"));
                                    ndFeeInfo.setSubscribe(ndFeeInfoSubscribe);
                                    parseFeeInfo(ndFeeInfo, feeInfoJson);
                                }
                                catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            else if ((feeType & 0x4) != 0x0) {
                                try {
                                    final JSONObject feeInfoJson = jsonObject.getJSONObject("FeeInfo");
                                    final NdFeeInfoConsumer ndFeeInfoConsumer = new NdFeeInfoConsumer();
                                    ndFeeInfoConsumer.setConsumerType(feeInfoJson.getInt("BuyLimitPerUser"));
                                    final String limitTimePeriod = feeInfoJson.optString("LimitTimePeriod", (String)null);
                                    if (limitTimePeriod != null && limitTimePeriod.length() > 0 && !"null".equals(limitTimePeriod.trim())) {
                                        // A value such as "3,5" becomes {"3", "5"}; an empty,
                                        // absent or "null" value gives an empty array, so the ids
                                        // are never null.
                                        ndFeeInfoConsumer.setConsumerIds(limitTimePeriod.split(","));
                                    }
                                    else {
                                        ndFeeInfoConsumer.setConsumerIds(new String[0]);
                                    }
                                    ndFeeInfoConsumer.setConsumerCount(feeInfoJson.getInt("StockCount"));
                                    ndFeeInfo.setConsumer(ndFeeInfoConsumer);
                                    parseFeeInfo(ndFeeInfo, feeInfoJson);
                                }
                                catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            else {
                                try {
                                    // With neither the subscription nor the consumer bit set, only
                                    // the currency type and the Limited flag are read from
                                    // FeeInfo.
                                    parseFeeInfo(ndFeeInfo, jsonObject.getJSONObject("FeeInfo"));
                                }
                                catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            ndProductInfo.setFeeInfo(ndFeeInfo);
                            list.add(ndProductInfo);
                        }
                        catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                final String totalCount = request.response.getString("TotalCount");
                // A missing or blank TotalCount counts as 0; "25" gives a total of 25.
                final String totalCountText = (totalCount == null || totalCount.trim().equals("".trim())) ? "0" : totalCount;
                final NdPageList pageList = new NdPageList();
                // The caller's pagination is attached as it is, so the page list reports the page
                // that was asked for.
                pageList.setPagination(request.pagination);
                pageList.setTotalCount(Integer.parseInt(totalCountText));
                pageList.setItems(list);
                // sequence is 0 here, so the listener gets the success code together with the page
                // list.
                request.notifyListener(sequence, pageList);
                break;
            }
            case 2: {
                Logger.error(request.tag, "this error code is " + sequence, request.context);
                // code 2 invalidates the stored session
                AppConfig.loggedIn = false;
                AppConfig.sessionId = null;
                request.notifyListener(sequence, null);
                break;
            }
            default: {
                Logger.error(request.tag, "this error code is " + sequence, request.context);
                request.notifyListener(sequence, null);
                break;
            }
        }
    }
    
    /**
     * Sets the currency type and the enabled flag from a FeeInfo object; a missing Money or
     * Limited throws JSONException to the caller, whose catch prints it and still adds the
     * product.
     */
    private static void parseFeeInfo(final NdFeeInfo ndFeeInfo, final JSONObject jsonObject) throws JSONException {
        final String string = jsonObject.getString("Money");
        NdVirtualCurrencyType ndVirtualCurrencyType = NdVirtualCurrencyType.BEAN91;
        // Money "1" selects CUSTOM; null, blank, "0" or any other value such as "2" keeps BEAN91.
        if (string != null && !string.trim().equals("".trim()) && !string.equals("0")) {
            if (string.equals("1")) {
                ndVirtualCurrencyType = NdVirtualCurrencyType.CUSTOM;
            }
        }
        else {
            ndVirtualCurrencyType = NdVirtualCurrencyType.BEAN91;
        }
        ndFeeInfo.setCurrencyType(ndVirtualCurrencyType);
        // Any nonzero Limited value, for example 1 or -1, marks the fee info enabled.
        ndFeeInfo.setEnabled(jsonObject.getInt("Limited") != 0);
    }
    
    /**
     * Transport failures from the complete and failure callbacks end here and reach the listener
     * as -2 with no result.
     */
    static void handleFailure(final FeeProductListRequest request) {
        request.notifyListener(-2, null);
    }
    
    /**
     * Precondition: pagination must be non-null, since its page and size are read unconditionally.
     * Returns the id from post, which is also kept in requestId for the callbacks.
     */
    public final int requestProductList(final int appId, final String sCateId, final int sFeeType, final int sPkgId, final NdPagination pagination, final Context context, final NdCallbackListener listener) {
        this.context = context;
        this.listener = listener;
        this.appId = appId;
        this.cateId = sCateId;
        this.feeType = sFeeType;
        this.packageId = sPkgId;
        this.pagination = pagination;
        (this.listeners = new DownloadHandler()).setErrorListener(new ProductListResultListener(this));
        // With the error listener set just above, every callback checks the id against requestId
        // before forwarding: the error callback goes to handleResponse, while the complete and
        // failure callbacks send nonzero statuses to handleFailure.
        this.listeners.setCompleteListener(new ProductListErrorListener(this));
        this.listeners.setFailureListener(new ProductListFinishListener(this));
        Logger.debug(this.tag, "begin request data!", context);
        final HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager.getInstance();
        final String serverUrl = ServerConfig.serverUrl;
        final PacketWriter packetWriter = new PacketWriter((byte)0, this.commandCode, this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("AppId", String.valueOf(this.appId));
        // CateId is left out of the request when null; the other five fields are always sent.
        if (this.cateId != null) {
            hashMap.put("CateId", this.cateId);
        }
        hashMap.put("FeeType", String.valueOf(this.feeType));
        hashMap.put("PageNo", String.valueOf(this.pagination.getPage()));
        hashMap.put("PageSize", String.valueOf(this.pagination.getPageSize()));
        hashMap.put("PackageId", String.valueOf(this.packageId));
        // post returns the id that the callbacks will report, and the HttpResponse2 passed here is
        // the buffer that handleResponse later reads.
        this.requestId = DownloadManager.post(serverUrl, packetWriter.buildPacket(hashMap), httpResponse, this.listeners, this.context);
        // Recording the buffer under the id is what lets handleResponse find the reply data.
        this.pendingRequests.put(this.requestId, httpResponse);
        return this.requestId;
    }
}
