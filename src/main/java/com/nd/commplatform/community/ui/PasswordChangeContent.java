/*
 * Panel with two password fields. onViewCreated keeps the old-password field as passwordInput and
 * the new-password field as confirmInput. prepareLayout makes FeedbackClickListener the frame's
 * action handler, under the right-button title string. keepAlive is true, and showing or hiding
 * the panel does nothing.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PasswordChangeContent extends NdFrameInnerContent {

	EditText passwordInput;
	EditText confirmInput;

	public PasswordChangeContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3MorePassword, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3MorePasswordTitle);

		keepAlive = true;
		title = getContext().getString(StringIds.nd3MorePasswordButtonRight);

		clickListener = new FeedbackClickListener(this);
		dismissOnBack = true;
		scrollable = true;

	}

	@Override
	protected final void onViewCreated(View contentView) {
		passwordInput = (EditText) findViewById(ViewIds.nd3MorePasswordOld);

		confirmInput = (EditText) findViewById(ViewIds.nd3MorePasswordNew);
	}

	@Override
	protected final void onShowChanged(boolean show, int triggerType) {
	}

}
