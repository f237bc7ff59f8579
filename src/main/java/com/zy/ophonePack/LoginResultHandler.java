/*
 * Login listener behind PlatformEnterRunnable. On code 0 it enters the platform through the
 * NdSdkHelper that owns the runnable. On any other code it calls notifyReturn on that helper and
 * clears NdSdkHelper.busy.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

final class LoginResultHandler implements OnLoginProcessListener {
	final PlatformEnterRunnable owner;

	LoginResultHandler(PlatformEnterRunnable platformEnterRunnable) {
		owner = platformEnterRunnable;
	}

	@Override
	public void onProcess(int code) {
		switch (code) {
		case 0:// 登录成功
			System.out.println("登录成功");
			owner.owner.enterPlatform();

			break;
		case -12:// 取消登录
			System.out.println("取消登录");
			owner.owner.notifyReturn();
			NdSdkHelper.busy = false;
			break;
		case -102:// 登录失败
			System.out.println("登录失败");
			owner.owner.notifyReturn();
			NdSdkHelper.busy = false;

			break;
		default:
			System.out.println("默认失败");
			owner.owner.notifyReturn();
			NdSdkHelper.busy = false;
			break;
		}
	}
}
