/*
 * Final step of a purchase request. It checks the server's purchase answer and reports -24002 to
 * the listener on any failure. On success it builds an NdBuyInfo from the product and the returned
 * order id. It then compares the total cost with the current virtual balance to choose panel 1114
 * or 1302 and registers the listener with CallbackRegistry. Depending on requestCode, it opens
 * that panel either in place or through SNSControlCenterActivity.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;

final class PurchaseResultCallback extends NdCallbackListener {
	private final int count;
	private final NdProductInfo product;
	private final NdBaseProductInfo baseProduct;
	private final NdCallbackListener listener;
	private final Context context;
	private final int requestCode;

	PurchaseResultCallback(ProductInfoCallback client, int _count,
			NdProductInfo _ndProductInfo, NdBaseProductInfo _baseProduct,
			NdCallbackListener l, int _requestCode, Context ctx) {
		count = _count;
		product = _ndProductInfo;
		baseProduct = _baseProduct;
		listener = l;
		requestCode = _requestCode;
		context = ctx;
	}

	@Override
	public final void onResult(int code, Object obj) {
		NdReqPurchaseResultInfo ndReqPurchaseResultInfo = (NdReqPurchaseResultInfo) obj;

		// A non-zero call code, null info, a non-zero result code or an unsuccessful flag each
		// count as failure.
		if (code != 0
				|| ndReqPurchaseResultInfo == null
				|| ndReqPurchaseResultInfo.getResultCode() != 0
				|| !ndReqPurchaseResultInfo.isSuccess()) {
			// With no server message, the failure carries the nd3PayFail string; with a message,
			// that message is shown as a toast and 0 is passed instead.
			if (ndReqPurchaseResultInfo == null
					|| TextUtils.isEmpty(ndReqPurchaseResultInfo.getMessage())) {
				PlatformCore
						.deliverPayResult(
								context,
								listener,
								-24002,
								null, StringIds.nd3PayFail, false);
			} else {
				ToastHelper.showToast(context,
						ndReqPurchaseResultInfo.getMessage());
				PlatformCore
						.deliverPayResult(
								context,
								listener,
								-24002,
								null, 0, false);
			}
			return;
		}

		// The order id returned by the server is stored as the goods id and later sent as the
		// nd_cooOrderSerial extra.
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setCount(this.count);
		buyInfo.setPrice(this.product.getMemberPrice());
		buyInfo.setGoodsName(this.baseProduct.getProductId());
		buyInfo.setGoodsDesc(this.product.getProductName());
		buyInfo.setOriginalPrice(this.product.getMarketPrice());
		buyInfo.setFeeInfo(this.product.getFeeInfo());
		buyInfo.setGoodsId(ndReqPurchaseResultInfo.getOrderId());

		// The price is the member price from ProductInfoRequest. needPay is true when price times
		// count exceeds the balance; e.g. price 2.5, count 4 and balance 8 give 10 > 8, so panel
		// 1114 is chosen, while a balance of 10 or more gives 1302.
		boolean needPay = !(buyInfo.getPrice() * this.count <= AccountHolder.getInstance().getVirtualBalance()
				.getBalance());
		if (needPay) {
			// The pending request id of -3 is set only on the insufficient-balance path.
			PendingBuy.setPendingRequestId(-3);
			code = 1114;
		} else {
			code = 1302;
		}
		// The listener is registered, and request 2 is mapped to -18004, before either branch
		// opens a panel.
		CallbackRegistry.setCallbackListener(listener);
		CallbackRegistry.putRequest(
				2,
				-18004);
		// A non-negative requestCode stores the buy info under that code and pushes the panel
		// directly. A negative one starts SNSControlCenterActivity as a new task, with the buy
		// info, order id and a pay-after-recharge flag as extras.
		if (requestCode >= 0) {
			PendingBuy.setPendingBuy(requestCode, buyInfo);
			PanelManager.pushPanel(code, null);
		} else {
			Intent intent = new Intent(context.getApplicationContext(),
					SNSControlCenterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("productInfo", buyInfo);
			intent.putExtra("nd_cooOrderSerial", buyInfo.getGoodsId());
			intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
			PanelManager.startPanelWithIntent(context, intent, code);
		}
	}
}
