/*
 * Background listener that only logs and clears NdSdkHelper.busy, without the notifyReturn call
 * that ExitListener91 makes.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnPlatformBackground;

//退出91的监听
final class ExitListener91Quiet implements OnPlatformBackground {
	final NdSdkHelper owner;

	ExitListener91Quiet(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void onBackground() {
		System.out.println("goto91Center退出91平台监听方法执行了");
		NdSdkHelper.busy = false;
	}
}
