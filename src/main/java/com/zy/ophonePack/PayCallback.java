/*
 * Turns an NdCallbackListener pay result into an onPayCallback on the helper. Code 0 reports
 * success for payProductId, while -18004, -18003 and every other code report failure for it. Each
 * branch clears NdSdkHelper.busy, so the flag is released whatever the outcome.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdCallbackListener;

final class PayCallback extends NdCallbackListener {
	final NdSdkHelper owner;

	PayCallback(NdSdkHelper helper) {
		this(helper,(byte)0);
	}
	private PayCallback(NdSdkHelper helper, byte b) {
		owner = helper;
	}

	@Override
	public void onResult(int code, Object object) {
		System.out.println("code= " + code);
		// For example, code -18004 logs a cancel, but the caller still only receives false.
		switch (code) {
		case 0:
			System.out.println("支付成功");
			owner.onPayCallback(true, owner.payProductId);
			NdSdkHelper.busy = false;
			break;
		case -18004:
			System.out.println("取消支付");
			owner.onPayCallback(false, owner.payProductId);
			NdSdkHelper.busy = false;
			break;
		case -18003:
			System.out.println("支付失败");
			owner.onPayCallback(false, owner.payProductId);
			NdSdkHelper.busy = false;
			break;
		default:
			System.out.println("默认失败 code = " + code);
			owner.onPayCallback(false, owner.payProductId);
			NdSdkHelper.busy = false;
			break;
		}
	}
}
