/*
 * Opens the update prompt when the about page holds new version info. The message shows the
 * version name and formatted size. The positive button goes to UpdateConfirmListener and Cancel to
 * UpdateDismissListener. With no version info, the click does nothing.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.View;

import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;

final class VersionUpdateClickListener implements View.OnClickListener
{
	final AboutVersionPage owner;
	
	VersionUpdateClickListener(AboutVersionPage owner)
	{
		this.owner = owner;
	}
	
	public void onClick(View v) 
	{
		AboutVersionPage owner = this.owner;
				
		final NdNewAppVersionInfo newVersionInfo = this.owner.newVersionInfo;
		
		if (newVersionInfo != null)
		{
			final Context c = owner.getContext();
			
			String size = CommonUtils.formatFileSize(newVersionInfo.getUpdateType());
			
			android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(c);
			b.setTitle(StringIds.ndUpdate);
			b.setMessage(c.getString(StringIds.nd3VersionIntroNormal, newVersionInfo.getVersionName(), size));
			
			b.setPositiveButton(StringIds.nd3UpdateNow, new UpdateConfirmListener(owner, newVersionInfo, c));
			b.setNegativeButton(StringIds.nd3Cancel, new UpdateDismissListener(owner));
			b.show();
		}
	}
}
