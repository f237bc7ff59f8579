/*
 * Confirms an app update. It starts the download service with the new version's URL, changelog,
 * name and update type. It then posts UpdateToastRunnable on the page to run one second later.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.versionupdate.VersionUpdateLauncher;

final class UpdateConfirmListener implements DialogInterface.OnClickListener
{
	final AboutVersionPage owner;
	
	private final NdNewAppVersionInfo newVersionInfo;
	private final Context c;
	
	UpdateConfirmListener(AboutVersionPage owner, final NdNewAppVersionInfo newVersionInfo, final Context c) 
	{
		super();
		this.owner = owner;
		this.newVersionInfo = newVersionInfo;
		this.c = c;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		VersionUpdateLauncher.startUpdateService(newVersionInfo.getDownloadUrl(), newVersionInfo.getChangelog(), 
				newVersionInfo.getVersionName(), newVersionInfo.getUpdateType(), c);
		
		owner.postDelayed(new UpdateToastRunnable(this, c), 1000);// 延迟显示提示
	}
}
