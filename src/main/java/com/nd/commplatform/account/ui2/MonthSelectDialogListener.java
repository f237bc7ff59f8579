/*
 * First follow-up of the birthday picker. A tapped year closes the year list and opens a month
 * list of two-digit entries, and the choice goes on to DaySelectDialogListener together with the
 * year. Cancel goes to MonthPickerCancelListener.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;

import java.text.DecimalFormat;

final class MonthSelectDialogListener implements DialogInterface.OnClickListener
{
	final UserProfilePage owner;
	
	private final String[] yearData;
	
	MonthSelectDialogListener(UserProfilePage owner, final String[] yearData)
	{
		this.owner = owner;
		
		this.yearData = yearData;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		{
			final String year = yearData[which];
			final int currentYear = CommonUtils.getCurrentYear();
			final int currentMonth = CommonUtils.getCurrentMonth();
			
			String[] monthData;
			int preselect = -1;
			{
				int count = 12;
				
				// For the current year only months up to now are listed. If getCurrentMonth
				// returns 4, the count is 5 and the entries run 01 to 05.
				if (String.valueOf(currentYear).equalsIgnoreCase(year))
				{//如果选择的年份等于当前年份，则只列出到当前为止的月份
					count = currentMonth + 1;
				}
				
				DecimalFormat df = new DecimalFormat("00");
				
				monthData = new String[count];
				for (int i =0; i < count; ++i)
				{					
					monthData[i] = String.valueOf(i + 1);
					if ("".equalsIgnoreCase(monthData[i].toString()))
					{
						preselect = i;
					}
					
					monthData[i] = df.format(i + 1);
					if ("".equalsIgnoreCase(monthData[i].toString()))
					{
						preselect = i;
					}
				}
			}
			
			AlertDialog.Builder b = new AlertDialog.Builder(owner.getContext());
			b.setTitle(StringIds.nd3Month);
			// preselect stays -1, so no month is checked when the list opens. monthData is passed
			// on so the tapped index maps back to its text.
			b.setSingleChoiceItems(monthData, preselect, new DaySelectDialogListener(owner, year, monthData))
			.setNegativeButton(StringIds.nd3Cancel, new MonthPickerCancelListener(owner)).show();
		}
	}
}
