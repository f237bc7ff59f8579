/*
 * Same as ExitListener91Quiet: when the platform UI goes to the background it logs, clears
 * NdSdkHelper.busy and notifies nobody.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnPlatformBackground;

//退出91的监听
final class ExitListenerQuiet implements OnPlatformBackground {
	final NdSdkHelper owner;

	ExitListenerQuiet(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void onBackground() {
		System.out.println("goto91Center退出91平台监听方法执行了");
		NdSdkHelper.busy = false;
	}
}
