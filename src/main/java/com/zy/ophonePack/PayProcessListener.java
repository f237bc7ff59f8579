/*
 * Maps results the same way as PayCallback, but for OnPayProcessListener. Code 0 reports success
 * for payProductId, any other code such as -18004 or -18003 reports failure, and each branch then
 * clears NdSdkHelper.busy.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnPayProcessListener;

final class PayProcessListener implements OnPayProcessListener {
	final NdSdkHelper owner;

	PayProcessListener(NdSdkHelper helper) {
		this(helper,(byte) 0);
	}
	private PayProcessListener(NdSdkHelper helper, byte b) {
		owner = helper;
	}

	@Override
	public void onProcess(int code) {
		System.out.println("code= " + code);
		switch (code) {
		case 0:
			System.out.println("支付成功");
			// payProductId is read when the result arrives, so it must not change between starting
			// the payment and this call.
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
