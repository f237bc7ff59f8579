/*
 * NdSdkHelper.enterPlatform posts this to the main looper. If the user is logged in, it installs
 * an exit listener and opens the SDK center with the shared activity, logging the result code;
 * otherwise it starts login with a LoginResultHandler.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdCommplatform;

final class PlatformEnterRunnable implements Runnable {
	final NdSdkHelper owner;

	PlatformEnterRunnable(NdSdkHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (NdSdkHelper.isLoggedIn()) {
			NdCommplatform.getInstance();
			NdCommplatform.setPlatformBackgroundListener(new ExitListener91(this));

			System.out.println("ndEnterPlatform start");
			NdCommplatform.getInstance();
			int result = NdCommplatform.openCenter(NdSdkHelper.activity);

			System.out.println("ndEnterPlatform over result= " + result);
		} else {
			System.out.println("没有登录呢");
			System.out.println("先登录吧");
			this.owner.login2(new LoginResultHandler(this));
		}

	}
}
