package com.zy.ophonePack;

import com.nd.commplatform.NdCommplatform;

final class LogoutRunnable implements Runnable {
	final NdSdkHelper owner;

	LogoutRunnable(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void run() {
		// Logs out with the shared static activity.
		NdCommplatform.a();
		NdCommplatform.b(NdSdkHelper.activity);
	}
}
