/*
 * When the register page goes invisible with reason 1, removes pending handler messages whose what
 * is 31314341 and resets the page's handler state; other reasons and a null handler do nothing.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.widget.NdFrameInnerContent;

final class InvisibleListener implements NdFrameInnerContent.OnInvisibleListener {
	final RegisterPage page;

	InvisibleListener(RegisterPage page) {
		this.page = page;
	}

	@Override
	public final void onInvisible(int reason) {
		if(reason == 1 && page.handler != null) {
			page.handler.removeMessages(31314341);
			page.clearHandlerState();
		}
	}
}
