/*
 * Hides the soft keyboard when the watched view loses focus; gaining focus leaves the keyboard as
 * it is.
 */
package com.nd.commplatform.message.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class FocusChangeListener implements View.OnFocusChangeListener {
	final ChatRecordView owner;

	FocusChangeListener(ChatRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			PanelManager.hideKeyboard();
		}
	}
}
