/*
 * Negative-button handler for the month picker dialog; it only cancels the dialog, so the current
 * filter stays as it was.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener
{
	final MonthPickerClickListener owner;

	DialogCancelListener2(MonthPickerClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
