/*
 * Runnable that starts NdCommplatform.login on the static NdSdkHelper.activity and passes the
 * result to the listener given at construction; that listener decides what follows success or
 * failure.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

final class LoginRunnable implements Runnable {
	final NdSdkHelper owner;
	private final OnLoginProcessListener listener;

	LoginRunnable(NdSdkHelper helper, OnLoginProcessListener loginProcessListener) {
		owner = helper;
		listener = loginProcessListener;
	}

	@Override
	public void run() {
		// 登陆接口
		System.out.println("do login()");
		NdCommplatform.getInstance();
		// NdSdkHelper.activity must already be set when run executes.
		NdCommplatform.login(NdSdkHelper.activity, listener);
		System.out.println("do login() end");
	}

}
