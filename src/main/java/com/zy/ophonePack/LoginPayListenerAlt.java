/*
 * Handles login exactly as LoginPayListener does: success continues with dispatch(payMode), and
 * cancel, failure and unknown codes all report a failed payment for payProductId and release
 * NdSdkHelper.busy.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

final class LoginPayListenerAlt implements OnLoginProcessListener {
	final NdSdkHelper owner;

	LoginPayListenerAlt(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void onProcess(int code) {
		switch (code) {
		case 0:// 登录成功
			System.out.println("登录成功");
			owner.dispatch(owner.payMode);
			break;
		case -12:// 取消登录
			System.out.println("取消登录");
			// The product id comes from the singleton, not from owner, so both must be the same
			// helper for the right id to be reported.
			owner.onPayCallback(false, NdSdkHelper.getInstance().payProductId);
			NdSdkHelper.busy = false;
			break;
		case -102:// 登录失败
			System.out.println("登录失败");
			owner.onPayCallback(false, NdSdkHelper.getInstance().payProductId);
			NdSdkHelper.busy = false;
			break;
		default:
			System.out.println("默认失败");
			owner.onPayCallback(false, NdSdkHelper.getInstance().payProductId);
			NdSdkHelper.busy = false;
			break;
		}
	}
}
