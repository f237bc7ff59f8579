/*
 * Negative-button handler for a confirmation dialog. It only cancels the dialog and changes
 * nothing on the page.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class ConfirmCancelListener implements DialogInterface.OnClickListener
{
	final UserProfilePage owner;
	
	ConfirmCancelListener(UserProfilePage owner)
	{
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
