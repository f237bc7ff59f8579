/*
 * Negative-button handler for the day list. It only cancels it, so the page's birth fields keep
 * their earlier values.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class DayPickerCancelListener implements DialogInterface.OnClickListener
{
	final UserProfilePage owner;
	
	DayPickerCancelListener(UserProfilePage owner)
	{
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
