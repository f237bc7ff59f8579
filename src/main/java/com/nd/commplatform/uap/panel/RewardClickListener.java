/*
 * Click handler for AddressAwardContent's reward button. It passes the TextRecord's title to
 * AppCenterBridge.openApp.
 */
package com.nd.commplatform.uap.panel;

import android.view.View;

import com.nd.commplatform.uap.model.TextRecord;
import com.nd.commplatform.webview.AppCenterBridge;

final class RewardClickListener implements View.OnClickListener
{
	private final TextRecord item;
	final AddressAwardContent owner;
	
	RewardClickListener(AddressAwardContent owner, TextRecord item)
	{
		this.owner = owner;
		this.item = item;		
	}
	
	@Override
	public final void onClick(View v)
	{
		AppCenterBridge.openApp(item.getTitle());
	}
}
