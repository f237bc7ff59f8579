/*
 * Handles the newest-version reply on the about page. It shows the update hint and stores the
 * version info. When hasNewerVersion holds, it fills in the changelog, version and size and an
 * optional non-Wi-Fi tip, enables the right button and calls requestUpdate.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.ToastHelper;

final class VersionInfoCallback extends NdCallbackListener
{
	final AboutVersionPage owner;
	
	VersionInfoCallback(AboutVersionPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onResult(int code, Object arg) 
	{
		NdNewAppVersionInfo appVersionInfo = (NdNewAppVersionInfo) arg;
		owner.updateShowCount(false);
		// The hint becomes visible before the code check, so it shows even when the request fails.
		owner.updateHint.setVisibility(View.VISIBLE);
		
		if (code == 0 && appVersionInfo != null) 
		{
			owner.newVersionInfo = appVersionInfo;
			
			// A null version name leaves latestVersion as it was before hasNewerVersion runs.
			if (appVersionInfo.getVersionName() != null)
			{
				owner.latestVersion = appVersionInfo.getVersionName();				
			}
			
			if (AboutVersionPage.hasNewerVersion(owner))
			{
				owner.appNameView.setText(appVersionInfo.getChangelog());
				owner.updateHint.setText(owner.getContext().getString(StringIds.ndIsNewDesc));
				owner.versionView.setText(owner.getContext().getString(StringIds.ndLasterVersion,
						appVersionInfo.getVersionName()));
				
				// The getUpdateType value is what gets formatted as the download size and tested
				// by isInvalidFileSize below.
				String sizeStr = CommonUtils
						.formatFileSize(appVersionInfo.getUpdateType());
				owner.descView.setText(owner.getContext().getString(StringIds.ndVersionSize,
						sizeStr));
				owner.descView.setVisibility(View.VISIBLE);
				
				// The tip shows only when Wi-Fi is not connected and isInvalidFileSize holds for
				// that value.
				if(!CommonUtils.isWifiConnected(owner.getContext()) && CommonUtils.isInvalidFileSize(appVersionInfo.getUpdateType()))
				{
					owner.dateView.setText(StringIds.ndVersionUpdateTips);
					owner.dateView.setVisibility(View.VISIBLE);
				}
				
				AboutVersionPage.enableRightButton(owner);
				owner.requestUpdate();
			}
		}
		else
		{
			ToastHelper.showErrorCode(owner.getContext(), code);
		}
	}
}
