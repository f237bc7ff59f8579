/*
 * Turns a choice in the month picker into a year and month filter and closes the dialog.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class MonthChoiceListener implements DialogInterface.OnClickListener
{
	final MonthPickerClickListener owner;
	private final int month;
	private final int year;

	MonthChoiceListener(MonthPickerClickListener owner, int month, int year)
	{
		this.owner = owner;
		this.month = month;
		this.year = year;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// which counts back from the current month, 0-based. With month 1 and which 3, iMonth is
		// -2, which wraps to 10 of the previous year.
		int iMonth = month - which;
		int iYear = year;
		while (iMonth < 0) {
			iMonth += 12;
			iYear--;
		}
		// owner.owner is the RechargeRecordList behind the picker.
		owner.owner.setFilter(iYear, iMonth);
		dialog.cancel();
	}
}
