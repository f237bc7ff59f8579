/*
 * Shows a confirmation panel whose text is rebuilt on each show. The text comes from the facade's
 * user token and from panel params keyed 4005, which PhoneCodeCallback fills with a "number"
 * extra. The submit button is wired to a BlankClickListener bound to this panel.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PaymentConfirmContent extends NdFrameInnerContent {

	protected TextView descriptionView;
	protected Button submitButton;

	public PaymentConfirmContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(LayoutIds.nd3MoreBeanRecharge, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd391douRecharge);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {
		BlankClickListener l = new BlankClickListener(this);
		descriptionView = (TextView) view.findViewById(ViewIds.nd3MoreBeanRechargeText);
		submitButton = (Button) view.findViewById(ViewIds.nd3MoreBeanRechargeSubmit);
		submitButton.setOnClickListener(l);
	}

	@Override
	protected final void onShowChanged(boolean show, int postOrRemove) {
		if (show) {
			PanelParams params = PanelManager.getParams(4005);
			// Missing params or a missing "number" extra leave the number as an empty string, so
			// the formatted text still appears with a blank in its place.
			String number = "";
			if (params != null && params.getExtra("number") != null) {
				number = (String) params.getExtra("number");
			}
			String description = getContext().getString(StringIds.nd3PayLabelServiceFormat,
					new Object[] { number, CommPlatformFacade.getInstance().getUserToken() });
			descriptionView.setText(description);
			// The 4005 params are taken after they are read, whether or not any were found.
			PanelManager.takeParams(4005);
		}
	}

}
