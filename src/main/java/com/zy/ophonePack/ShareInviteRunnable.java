/*
 * Sends an invitation whose text embeds the app label, for example a label Foo gives 一起来玩《Foo》吧！,
 * using NdSdkHelper.activity.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdCommplatform;

final class ShareInviteRunnable implements Runnable {
	final NdSdkHelper owner;

	ShareInviteRunnable(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void run() {
		// 打开邀请页面
		NdCommplatform.getInstance();
		// labelRes must name an existing string resource, otherwise getString throws
		// Resources.NotFoundException.
		NdCommplatform.sendInvite(
				"一起来玩《" + NdSdkHelper.activity.getString(NdSdkHelper.activity.getApplicationInfo().labelRes)
						+ "》吧！", NdSdkHelper.activity);

	}
}
