/*
 * Second step of the birthday picker. A tapped month closes the month list, then the code works
 * out how many days to list. It opens a day list whose choice goes to BirthdayPickListener and
 * whose Cancel goes to DayPickerCancelListener.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;

import java.text.DecimalFormat;

final class DaySelectDialogListener implements DialogInterface.OnClickListener
{
	final UserProfilePage owner;
	
	private final String year;
	private final String[] monthData;
	
	DaySelectDialogListener(UserProfilePage owner, final String year, final String[] monthData)
	{
		this.owner = owner;
		
		this.year = year;
		this.monthData = monthData;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
		{
			final String year = this.year;
			final String month = monthData[which];
			
			int[] monthDay = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
			String[] dayData;
			int preselect = -1;
			{
				int count = 31;
				// If the year or the month is empty, the count stays 31. Otherwise both are
				// parsed, so non-numeric text throws NumberFormatException.
				if (year.length() > 0 && month.length() > 0)
				{
					int data = Integer.parseInt(year);
					int data2 = Integer.parseInt(month);
					
					boolean isLeapYear = false;
					// Gregorian leap rule. A century year must divide by 400: 1900 is not leap,
					// 2000 is. Other years must divide by 4.
					if (data % 100 == 0) 
					{
						if (data % 400 == 0)
						{
							isLeapYear = true;
						}
					}
					else if (data % 4 == 0)
					{
						isLeapYear = true;
					}
					
					int date = 0;
					// Only February of a leap year gets the extra day. For example, 2000 with 02
					// gives 28 + 1 = 29.
					if ((2 != data2) || (!isLeapYear))
					{
						date = 0;
					}
					else
					{	
						date = 1;
					}
					
					// The month must be 1 to 12, or the table index data2-1 falls out of range.
					count = monthDay[data2-1] + date;
					
					// The +1 lines up getCurrentMonth with the parsed month, as in the month step.
					// For the present year and month, the list stops at today's day number.
					if (data == CommonUtils.getCurrentYear() && data2 == CommonUtils.getCurrentMonth() + 1)
					{//如果选择的年月等于当前年月，则只列出到当前为止的天数
						count = CommonUtils.getCurrentDay();
					}
				}
				
				// Days are padded to two digits, so 7 becomes 07, matching the month entries.
				DecimalFormat df = new DecimalFormat("00");
				
				dayData = new String[count];
				for (int i =0; i < count; ++i)
				{					
					dayData[i] = String.valueOf(i + 1);
					if ("".equalsIgnoreCase(dayData[i].toString()))
					{
						preselect = i;
					}
					
					dayData[i] = df.format(i + 1);
					if ("".equalsIgnoreCase(dayData[i].toString()))
					{
						preselect = i;
					}
				}
			}
			
			AlertDialog.Builder b = new AlertDialog.Builder(owner.getContext());
			b.setTitle(StringIds.nd3Date);
			// With preselect at -1, the list opens with no day checked. dayData is handed on so
			// the tapped index maps back to its text.
			b.setSingleChoiceItems(dayData, preselect, new BirthdayPickListener(owner, year, month, dayData)).setNegativeButton(StringIds.nd3Cancel, new DayPickerCancelListener(owner)).show();
		}
	}
}
