/*
 * Handles the string result requested by PromotionRunnable. On code 0, a non-empty string is shown
 * in a one-button confirm dialog and a null or empty one is only logged. Other codes are logged as
 * failures, and the callback always removes itself from pendingCallbacks.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdCallbackListener;

final class PromotionCallback extends NdCallbackListener {
	final PromotionRunnable owner;

	PromotionCallback(PromotionRunnable promotionRunnable) {
		owner = promotionRunnable;
	}

	@Override
	public void onResult(int code, Object object) {
		// A non-String result throws ClassCastException here, before any branch runs.
		String strSale = (String) object;
		switch (code) {
		case 0:
			if (strSale == null || strSale.equals("")) {
				System.out.println("没有促销信息");
			} else {
				System.out.println("促销信息：" + strSale);
				DialogUtil.showConfirm(NdSdkHelper.activity, "促销信息", strSale,
						"确定", new DismissDialogListener(this));
			}
			break;
		default:
			System.out.println("获取促销信息失败");
			break;
		}
		owner.owner.pendingCallbacks.remove(this);
	}
}
