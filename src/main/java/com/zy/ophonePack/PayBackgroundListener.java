/*
 * Background listener for the pay screen that only logs; NdSdkHelper.busy is left for the pay
 * result callbacks to clear.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnPlatformBackground;

final class PayBackgroundListener implements OnPlatformBackground {
	final NdSdkHelper owner;

	PayBackgroundListener(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void onBackground() {
		System.out.println("gotoPay退出91平台监听方法执行了 这里什么都不做");
	}
}
