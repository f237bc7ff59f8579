/*
 * Inflates the nd3MorePassword layout, keeps its old- and new-password fields, and sets the
 * panel's label, title and a RegisterSubmitListener that holds this page. The inputs are looked up
 * only in onViewCreated, so they are null until the content view exists.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PasswordChangePage extends NdFrameInnerContent {

	protected EditText newPasswordInput;
	protected EditText oldPasswordInput;

	public PasswordChangePage(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3MorePassword, null);
	}

	@Override
	protected final void prepareLayout() {
		needsRefresh = loading = true;
		label = getContext().getString(StringIds.nd3MorePasswordTitle);
		keepAlive = true;
		title = getContext().getString(StringIds.nd3MorePasswordButtonRight);
		// A fresh listener is built on each prepareLayout call; it holds this page and reaches the
		// input fields through it.
		clickListener = new RegisterSubmitListener(this);
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onShowChanged(boolean show, int times) {
	}

	@Override
	protected final void onViewCreated(View rootView) {
		oldPasswordInput = (EditText) rootView.findViewById(ViewIds.nd3MorePasswordOld);
		newPasswordInput = (EditText) rootView.findViewById(ViewIds.nd3MorePasswordNew);
	}

}
