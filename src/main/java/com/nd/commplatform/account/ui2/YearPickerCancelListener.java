/*
 * Negative-button handler for the year list. It only cancels it, so the birth year stays as it
 * was.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class YearPickerCancelListener implements DialogInterface.OnClickListener
{
	final UserProfilePage owner;
	
	YearPickerCancelListener(UserProfilePage owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
