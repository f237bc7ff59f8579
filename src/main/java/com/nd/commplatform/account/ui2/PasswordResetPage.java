/*
 * Inflates the nd3MoreNoPassword layout, keeps its two password fields, and sets the panel's
 * label, title and a PasswordResetSubmitListener that holds this page.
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

public class PasswordResetPage extends NdFrameInnerContent {

	protected EditText firstInput;
	protected EditText secondInput;

	public PasswordResetPage(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3MoreNoPassword, null);
	}

	@Override
	protected final void prepareLayout() {
		needsRefresh = loading = true;
		label = getContext().getString(StringIds.nd3MoreNoPasswordTitle);
		keepAlive = true;
		// The title reuses nd3MorePasswordButtonRight, the same string as the password-change
		// page, while the label uses its own nd3MoreNoPasswordTitle.
		title = getContext().getString(StringIds.nd3MorePasswordButtonRight);
		clickListener = new PasswordResetSubmitListener(this);
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onShowChanged(boolean show, int times) {
	}

	@Override
	protected final void onViewCreated(View rootView) {
		// firstInput and secondInput map to the layout's Old and New ids and stay null until this
		// runs.
		firstInput = (EditText) rootView.findViewById(ViewIds.nd3MoreNoPasswordOld);
		secondInput = (EditText) rootView.findViewById(ViewIds.nd3MoreNoPasswordNew);
	}
	
}
