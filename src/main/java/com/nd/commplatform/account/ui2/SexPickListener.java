/*
 * Applies a tap in the sex list. Index 0 means male and 1 means female, and the label shows the
 * tapped text. Any other index resets sex to NdSex.NULL and clears the label.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdSex;

final class SexPickListener implements DialogInterface.OnClickListener
{
	final UserProfilePage owner;
	
	private final String[] sexData;
	
	SexPickListener(UserProfilePage owner, final String[] sexData)
	{
		this.owner = owner;
		
		this.sexData = sexData;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
		owner.sex = NdSex.NULL;
		
		if (which == 0)
		{
			owner.sex = NdSex.Male;
		}
		else if (which == 1)
		{
			owner.sex = NdSex.Female;
		}
		
		if (which <= 1)
		{
			owner.sexView.setText(sexData[which]);
		}
		else
		{
			owner.sexView.setText("");
		}
	}
}
