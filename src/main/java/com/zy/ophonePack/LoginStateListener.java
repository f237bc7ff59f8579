/*
 * Login listener for sharing: code 0 continues with owner.share(), while cancelled, failed and
 * unknown results only clear NdSdkHelper.busy and give no other signal.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

final class LoginStateListener implements OnLoginProcessListener {
	final NdSdkHelper owner;

	LoginStateListener(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void onProcess(int code) {
		switch (code) {
		case 0:// 登录成功
			System.out.println("登录成功");
			owner.share();
			break;
		case -12:// 取消登录
			System.out.println("取消登录");
			NdSdkHelper.busy = false;
			break;
		case -102:// 登录失败
			System.out.println("登录失败");
			NdSdkHelper.busy = false;

			break;
		default:
			System.out.println("默认失败");
			NdSdkHelper.busy = false;
			break;
		}
	}
}
