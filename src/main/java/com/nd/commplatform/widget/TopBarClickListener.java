package com.nd.commplatform.widget;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

/**
 * A click handler that calls PanelManager.finishPanel whichever view is clicked.
 */
final class TopBarClickListener implements View.OnClickListener {
	final NdTopBar bar;
	
	TopBarClickListener(NdTopBar bar) {
		this.bar = bar;
	}
	
	@Override
	public final void onClick(View v) {
		PanelManager.finishPanel();
	}
}
