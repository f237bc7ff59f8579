/*
 * Each handled message counts one attempt on the view, which then calls onReady if ready, onFail
 * after more than five attempts, or retry otherwise.
 */
package com.nd.commplatform.widget;

import android.os.Handler;
import android.os.Message;

final class LoginDirectorHandler extends Handler {
	
	final NdLoginDirectorView view;
	
	
	LoginDirectorHandler(NdLoginDirectorView loginDirectorView) {
		super();
		this.view = loginDirectorView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		++view.attempts;
		
		if (NdLoginDirectorView.isReady()) {
			view.onReady();
		} else if (view.attempts > 5) {
			view.onFail();
		} else {
			view.retry();
		}
	}
}
