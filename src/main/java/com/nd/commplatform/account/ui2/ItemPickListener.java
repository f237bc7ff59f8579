/*
 * Province step of the area picker. It closes the province list and opens the city dialog for the
 * tapped province name, with an empty string as the second argument.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

import java.util.List;

final class ItemPickListener implements DialogInterface.OnClickListener
{
	final UserProfilePage owner;
	
	private final List topicNames;
	
	ItemPickListener(UserProfilePage owner, final List topicNames)
	{
		this.owner = owner;
		
		this.topicNames = topicNames;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		UserProfilePage.showCityDialog(owner, (String) topicNames.get(which), "");
	}
}
