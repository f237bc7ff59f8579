/*
 * Form inflated from nd3AccountSecretSet with a new-password field and a confirmation field.
 * onViewCreated attaches PasswordConfirmClickListener to the submit view, and that listener reads
 * both fields and does all the checking. The frame itself only sets base-class options, with its
 * label taken from ndSetPasswordTitle and needsRefresh true.
 */
package com.nd.commplatform.account.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PasswordConfirmFrame extends NdFrameInnerContent {
	
	/**
	 * Package-private so PasswordConfirmClickListener can read the text; null until onViewCreated.
	 */
	EditText passwordInput;
	
	EditText confirmInput;

	private View submitButton;

	public PasswordConfirmFrame(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3AccountSecretSet, null);
	}
	
	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.ndSetPasswordTitle);
		keepAlive = false;
		title = "";
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}
	
	@Override
	protected final void onViewCreated(View contentView) {
		passwordInput = (EditText)contentView.findViewById(ViewIds.ndSetPasswordNew);
		confirmInput = (EditText)contentView.findViewById(ViewIds.ndSetPasswordConfirm);
		submitButton = contentView.findViewById(ViewIds.nd3AccountSecretSetSubmit);
		submitButton.setOnClickListener(new PasswordConfirmClickListener(this));
	}
	
	@Override
	protected final void onShowChanged(boolean isShow, int flag) {
		// Runs on both show and hide; this frame reloads no state.
		clearFocus();
	}
	
	@Override
	public final NdFrameInnerContent selectIndex(int index) {
		return super.selectIndex(index);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
