/*
 * Routes clicks on the profile page. The avatar, sex, birthday and area views each open their
 * picker. The camera and album button ids post a delayed runnable.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.view.View;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CommonUtils;

final class ProfileClickListener implements View.OnClickListener
{
	final UserProfilePage owner;
	
	ProfileClickListener(UserProfilePage owner)
	{
		this.owner = owner;
	}
	
	public void onClick(View v) 
	{
		if (v == owner.avatarContainer)
		{//点击头像按钮
			UserProfilePage.showPhotoSourceDialog(owner);
		}
		else if (v == owner.sexView)
		{//点击性别按钮
			UserProfilePage.showSexDialog(owner, owner.sex);
		}
		else if (v == owner.birthdayView)
		{//点击生日按钮
			UserProfilePage owner = this.owner; 
			final String year = owner.birthYear;
			
			final int currentYear = CommonUtils.getCurrentYear();
			
			// The year list runs from the current year down to 1900, newest first. A current year
			// 100 past 1900 gives 101 entries. A clock reading before 1900 still yields the single
			// entry 1900.
			int yearStart = currentYear >= 1900 ? currentYear : 1900;
			
			String[] yearData;
			int preselect = -1;
			{
				int count = yearStart - 1900 + 1;
				int data = yearStart;
				
				yearData = new String[count];
				for (int i = 0; i < count; ++i, --data)
				{
					yearData[i] = String.valueOf(data);
					// birthYear must not be null here. When it matches an entry, that year is
					// checked when the list opens.
					if (year.equalsIgnoreCase(yearData[i].toString()))
					{
						preselect = i;
					}
				}
			}
			
			AlertDialog.Builder b = new AlertDialog.Builder(owner.getContext());
			b.setTitle(StringIds.nd3Year);
			b.setSingleChoiceItems(yearData, preselect, new MonthSelectDialogListener(owner, yearData))
			.setNegativeButton(StringIds.nd3Cancel, new YearPickerCancelListener(owner)).show();
		}
		else if (v == owner.areaView)
		{//点击地区按钮
			UserProfilePage.showProvinceDialog(owner, owner.provinceCode);
		}
		
		// The id checks run after the view comparisons and apart from them. The camera and album
		// actions run 50 ms later through the page's queue, not inside the click.
		int id = v.getId();
		if (id == ViewIds.nd3PzBtn)
		{
			owner.postDelayed(new CameraOptionRunnable(this), 50);
		} 
		else if (id == ViewIds.nd3LocalAlbumBtn)
		{
			owner.postDelayed(new AlbumOptionRunnable(this), 50);
		} 
	}
}
