/*
 * Click handler for AddressAwardContent's kind 1 button. It passes the LabelRecord's name value to
 * ProfileNavigator.openProfile.
 */
package com.nd.commplatform.uap.panel;

import android.view.View;

import com.nd.commplatform.friend.ui.ProfileNavigator;
import com.nd.commplatform.uap.model.LabelRecord;

final class ContactClickListener implements View.OnClickListener
{
	private final LabelRecord item;
	final AddressAwardContent owner;
	
	ContactClickListener(AddressAwardContent owner, LabelRecord item)
	{
		this.owner = owner;
		this.item = item;		
	}

	@Override
	public final void onClick(View v)
	{
		ProfileNavigator.openProfile(item.getName());
	}
}
