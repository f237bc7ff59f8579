/*
 * Inflates the nd3MoreBindNumber layout and exposes its number field as descriptionInput. It sets
 * the panel's label, title and click listener, the last being a PhoneSubmitListener that holds
 * this page. While laying out, it also picks up a "desc" string left in panel 4007's params, if
 * any.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class DescriptionEditPage extends NdFrameInnerContent {

	String description;
	public EditText descriptionInput;

	public DescriptionEditPage(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3MoreBindNumber, null);
	}

	@Override
	protected final void prepareLayout() {
		needsRefresh = loading = true;
		label = getContext().getString(StringIds.nd3MoreBindNumberTitle);
		keepAlive = true;
		title = getContext().getString(StringIds.nd3MoreBindNumberButtonRight);
		clickListener = new PhoneSubmitListener(this);
		dismissOnBack = false;
		scrollable = true;
		
		// The params are read and then taken for 4007, so a later layout that finds none leaves
		// description unchanged.
		PanelParams params = PanelManager.getParams(4007);
		if (params != null) {
			description = (String) params.getExtra("desc");
			PanelManager.takeParams(4007);
		}
	}

	@Override
	protected final void onShowChanged(boolean show, int times) {
	}

	@Override
	protected final void onViewCreated(View rootView) {
		// descriptionInput stays null until the content view is created, so listeners must not
		// read it before this runs.
		descriptionInput = (EditText) rootView.findViewById(ViewIds.nd3MoreBindNumberNumber);
	}

}
