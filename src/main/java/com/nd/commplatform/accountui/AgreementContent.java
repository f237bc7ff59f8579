/*
 * Shows a fixed agreement text in a scrollable panel; the text is set once when the view is
 * created, and showing or hiding changes nothing.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

/** The user agreement the register pages link to (panel 1007). */
public class AgreementContent extends NdFrameInnerContent {

	public AgreementContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3AccountRegisterAgreement, null);
	}

	@Override
	protected final void prepareLayout() {
		// The label comes from resources; there is no title action, and the panel is not kept
		// alive.
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3AccountRegisterAgreementTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {
		((TextView) view.findViewById(ViewIds.nd3AccountRegisterAgreementContent)).setText(StringIds.nd3AccountRegisterAgreementLaw);
	}

	/**
	 * Nothing to refresh, because the text never changes.
	 */
	@Override
	protected final void onShowChanged(boolean showing, int reason) {
	}
}
