/*
 * Confirmation panel that inflates the confirm layout and attaches OpenServiceClickListener to the
 * confirm button and OpenHelpClickListener to the cancel button. It turns on the loading, refresh
 * and scrolling flags, takes its title and label from string resources, and uses NoOpClickListener
 * as the panel click listener. Showing or hiding it changes nothing.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.selvano.gamedata.R;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class ConfirmContent extends NdFrameInnerContent {
	
	protected View confirmButton;
	protected View cancelButton; 

	public ConfirmContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.confirm, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(R.string.confirm_label);
		keepAlive = false;
		title = getContext().getString(R.string.confirm_title);
		clickListener = new NoOpClickListener(this);
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {

		confirmButton = view.findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(new OpenServiceClickListener(this));
				
		cancelButton = view.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new OpenHelpClickListener(this));
	}

	@Override
	protected final void onShowChanged(boolean showing, int index) {
		
	}


}
