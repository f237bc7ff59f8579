package com.zy.ophonePack;

import com.nd.commplatform.NdCommplatform;

final class LogoutRunnable implements Runnable {
	final NdSdkHelper owner;

	LogoutRunnable(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void run() {
		// Opens the share panel (feedback) with the shared static activity.
		NdCommplatform.getInstance();
		NdCommplatform.feedback(NdSdkHelper.activity);
	}
}
