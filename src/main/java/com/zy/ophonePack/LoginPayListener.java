/*
 * Login listener for the pay path: code 0 continues with dispatch(payMode), while any other code
 * reports a failed payment for payProductId through onPayCallback and clears NdSdkHelper.busy.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

final class LoginPayListener implements OnLoginProcessListener {
	final NdSdkHelper owner;

	LoginPayListener(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void onProcess(int code) {
		switch (code) {
		case 0:// 登录成功
			System.out.println("登录成功");
			// busy stays set on this branch; the pay callbacks in this package clear it once the
			// payment reports its result.
			owner.dispatch(owner.payMode);
			break;
		case -12:// 取消登录
			System.out.println("取消登录");
			owner.onPayCallback(false,NdSdkHelper.getInstance().payProductId);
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
