/*
 * Handles a tap in the city list. It looks up the province and city codes by name through AreaCsv
 * and stores them on the profile page. It shows the two names joined with no separator and closes
 * the dialog.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

import com.nd.commplatform.widget.AreaCsv;

import java.util.List;

final class AreaPickListener implements DialogInterface.OnClickListener
{
	final UserProfilePage owner;
	
	private final String fatherCode;
	private final List daughterCode;
	
	AreaPickListener(UserProfilePage owner, final String fatherCode, final List daughterCode)
	{
		this.owner = owner;
		
		this.fatherCode = fatherCode;
		this.daughterCode = daughterCode;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		AreaCsv areaCsv = AreaCsv.getInstance(owner.getContext());
		owner.provinceCode = areaCsv.getIdByName(fatherCode);
		owner.cityCode = areaCsv.getIdByName((String) daughterCode.get(which));
		
		owner.areaView.setText(fatherCode + ((String) daughterCode.get(which)));
		dialog.cancel();
	}
}
