/*
 * Touch listener that gives a view focus on press or release if it lacks it, and returns false so
 * the view still handles the touch normally.
 */
package com.nd.commplatform.accountui;

import android.view.MotionEvent;
import android.view.View;

final class FocusOnTouchListener implements View.OnTouchListener {
	final WebPageContent page;

	FocusOnTouchListener(WebPageContent page) {
		this.page = page;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.isFocused()) {
				v.requestFocus();
			}
			break;
		}
		return false;
	}
}
