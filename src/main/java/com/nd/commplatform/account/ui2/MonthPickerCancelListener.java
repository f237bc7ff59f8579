/*
 * Negative-button handler for the month list. It only cancels it and stores nothing on the page.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class MonthPickerCancelListener implements DialogInterface.OnClickListener
{
	final UserProfilePage owner;
	
	MonthPickerCancelListener(UserProfilePage owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
