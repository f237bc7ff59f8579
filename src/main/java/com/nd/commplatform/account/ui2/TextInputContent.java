/*
 * Shows a single text-input panel with a submit button in the frame's title area. prepareLayout
 * supplies the label, the button text and the listener, and onViewCreated stores the EditText.
 * Showing and hiding change nothing here.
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

public class TextInputContent extends NdFrameInnerContent {

	/**
	 * Public, and null until onViewCreated runs; it holds the EditText found by
	 * ViewIds.nd3FeedbackEdit.
	 */
	public EditText inputField;

	public TextInputContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(LayoutIds.nd3AppFeedback, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3AppFeedbackTitle);
		keepAlive = true;
		title = getContext().getString(StringIds.nd3Submit);
		// The right button is wired to an IdleClickListener bound to this panel, and keepAlive
		// is on so the button is shown.
		clickListener = new IdleClickListener(this);
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {
		inputField = (EditText) view.findViewById(ViewIds.nd3FeedbackEdit);
	}

	@Override
	protected final void onShowChanged(boolean show, int postOrRemove) {}

}
