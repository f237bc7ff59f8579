/*
 * Final step of the birthday picker. It stores the year, the month and the tapped entry of dayData
 * on the profile page. It shows them joined by dashes, for example 1990-03-07, and closes the
 * dialog.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class BirthdayPickListener implements DialogInterface.OnClickListener
{
	final UserProfilePage owner;
	
	private final String year;
	private final String month;
	private final String[] dayData;
	
	BirthdayPickListener(UserProfilePage owner, final String year, final String month, final String[] dayData)
	{
		this.owner = owner;
		
		this.year = year;
		this.month = month;
		this.dayData = dayData;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		owner.birthYear = year;
		owner.birthMonth = month;
		owner.birthDay = dayData[which];
		
		owner.birthdayView.setText(owner.birthYear + "-" + owner.birthMonth + "-" + owner.birthDay);
		dialog.cancel();
	}
}
