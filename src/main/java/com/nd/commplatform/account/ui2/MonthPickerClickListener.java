/*
 * Builds and shows a single-choice dialog of the last six months, newest first, for a
 * RechargeRecordList, and preselects the month that matches the list's current filter.
 * MonthChoiceListener handles the choice and turns the item index back into a year and month from
 * the same current date.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;

import java.util.List;
import java.util.Vector;

final class MonthPickerClickListener implements View.OnClickListener
{
	final RechargeRecordList owner;

	MonthPickerClickListener(RechargeRecordList owner)
	{
		this(owner, (byte) 0);
	}

	private MonthPickerClickListener(RechargeRecordList owner, byte i)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		// The filter's year comes from getTypeFilter and its month from getStatusFilter, as the
		// comparison below uses them.
		int rYear = owner.getTypeFilter();
		int rMonth = owner.getStatusFilter();
		
		int currentYear = CommonUtils.getCurrentYear();
		int currentMonth = CommonUtils.getCurrentMonth();
		int month = currentMonth;
		int year = currentYear;
		// Stays 0, the current month, when the filter matches none of the six listed months.
		int selection = 0;
		
		List<CharSequence> monthList = new Vector<CharSequence>();
		
		int count = 6;
		for (int i = 0; i < count; i++) {
			// Months are 0-based here, so month + 1 is the number shown.
			monthList.add(owner.getContext().getString(StringIds.nd3MoreRechargesMonthRecordsViewByFormat, year, month + 1));
			if (rYear == year && rMonth == month) {
				selection = i;
			}
			
			month--;
			// Stepping back from January (0) wraps to December (11) of the previous year.
			if (month < 0) {
				month = 11;
				year--;
			}
		}
		
		final CharSequence[] monthArray = monthList.toArray(new CharSequence[monthList.size()]);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		// Gets the same current month and year used to build the items, so item i maps back to i
		// months earlier.
		DialogInterface.OnClickListener clickListener = new MonthChoiceListener (
				this, currentMonth, currentYear);
		builder.setSingleChoiceItems(monthArray, 
					selection,
					clickListener).setNegativeButton
			(StringIds.nd3MoreRechargesMonthCancel, new DialogCancelListener2(this)).show();
	}
}
