/*
 * Second step of a product purchase. It receives product details and stops silently if the caller
 * has already cancelled. It reports a pay failure on error. Otherwise it hands the product, base
 * info and mode to a PurchaseResultCallback, which receives the result of
 * CommPlatformFacade.fetchFriendList.
 */
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.res.StringIds;

final class ProductInfoCallback extends NdCallbackListener {
	private final NdCallbackListener listener;
	private final Context context;
	private final int mode;
	private final NdBaseProductInfo info;
	private final int payType;

	ProductInfoCallback(PlatformCore client, NdCallbackListener l,
			NdBaseProductInfo _info, int _payType, Context ctx, int _mode) {
		listener = l;
		info = _info;
		payType = _payType;
		context = ctx;
		mode = _mode;
	}

	@Override
	public final void onResult(int code, Object obj) {
		NdProductInfo ndProductInfo = (NdProductInfo) obj;
		// The user already canceled while fetching product info.
		if (listener != null && listener.isCancelled()) {
			return;
		}

		// A non-zero code or a missing product reports -24002 with the nd3PayFail string and ends
		// the flow here.
		if (code != 0
				|| ndProductInfo == null) {
			PlatformCore.deliverPayResult(
					context,
					listener,
					-24002,
					null, StringIds.nd3PayFail, false);
			return;
		}

		// payType becomes the new callback's count, and the caller's listener is passed along so
		// the purchase step reports straight back to it.
		NdCallbackListener btnOnClickListener = new PurchaseResultCallback(
				this, payType, ndProductInfo, info, listener, mode, context);
		CommPlatformFacade.getInstance();
		CommPlatformFacade.getInstance();
		CommPlatformFacade.fetchFriendList(CommPlatformFacade.getAppId(),
				info.getProductId(), payType, context, btnOnClickListener);
	}
}
