/*
 * After a login attempt, code 0 goes on to owner.inviteFriends(). Any other code only clears
 * NdSdkHelper.busy, so the caller gets no failure notice.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

final class LoginRefreshHandler implements OnLoginProcessListener {
	final NdSdkHelper owner;

	LoginRefreshHandler(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void onProcess(int code) {
		switch (code) {
		case 0:// 登录成功
			System.out.println("登录成功");
			owner.inviteFriends();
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
