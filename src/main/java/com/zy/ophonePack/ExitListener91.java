/*
 * Runs when the NdCommplatform UI goes to the background: calls notifyReturn on the NdSdkHelper
 * reached through its PlatformEnterRunnable owner, then clears the static busy flag.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnPlatformBackground;

//退出91的监听
final class ExitListener91 implements OnPlatformBackground {
	final PlatformEnterRunnable owner;

	ExitListener91(PlatformEnterRunnable platformEnterRunnable) {
		owner = platformEnterRunnable;
	}

	@Override
	public void onBackground() {
		System.out.println("goto91Center退出91平台监听方法执行了");
		owner.owner.notifyReturn();
		NdSdkHelper.busy = false;
	}
}
