/*
 * Negative-button handler for the area picker. It only cancels the dialog and leaves the page's
 * stored codes untouched.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class AreaPickerCancelListener implements DialogInterface.OnClickListener 
{
	final UserProfilePage owner;
	
	AreaPickerCancelListener(UserProfilePage owner)
	{
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
