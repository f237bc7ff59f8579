/*
 * Hides the bottom bar's new-app badge when message 100 arrives, then tells the bar's listener, if
 * one is set, that the badge is no longer visible. Other message codes are ignored.
 */
package com.nd.commplatform.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BottomBarHandler extends Handler {
	
	final NdBottomBar bottomBar;
	
	
	BottomBarHandler(NdBottomBar bottomBar) {
		super();
		this.bottomBar = bottomBar;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			bottomBar.newAppBadge.setVisibility(View.INVISIBLE);
			if (bottomBar.newAppListener != null) {
				bottomBar.newAppListener.onVisibilityChanged(false);
			}
			break;
		default:
			break;
		}
	}
}
