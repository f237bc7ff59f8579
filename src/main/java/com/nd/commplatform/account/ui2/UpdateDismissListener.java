/*
 * Negative-button handler for the update prompt. It does nothing itself, and the AlertDialog
 * closes on its own when the button is pressed.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnClickListener
{
	final AboutVersionPage owner;
	
	UpdateDismissListener(AboutVersionPage owner) 
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
