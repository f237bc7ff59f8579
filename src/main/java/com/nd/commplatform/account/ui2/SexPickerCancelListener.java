/*
 * Negative-button handler for the sex list. It only cancels it, so the sex chosen before stays.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class SexPickerCancelListener implements DialogInterface.OnClickListener 
{
	final UserProfilePage owner;
	
	SexPickerCancelListener(UserProfilePage owner)
	{
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
