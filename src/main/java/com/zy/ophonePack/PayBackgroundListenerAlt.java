/*
 * Same as PayBackgroundListener: logs when the pay UI goes to the background and changes no state,
 * NdSdkHelper.busy included.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnPlatformBackground;

final class PayBackgroundListenerAlt implements OnPlatformBackground {
	final NdSdkHelper owner;

	PayBackgroundListenerAlt(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public void onBackground() {
		System.out.println("gotoPay退出91平台监听方法执行了 这里什么都不做");
	}
}
