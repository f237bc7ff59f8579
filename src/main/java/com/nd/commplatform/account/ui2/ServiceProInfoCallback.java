/*
 * Handles the service-provider info reply. updateShowCount(false) runs first. On code 0 with a
 * non-null result, the service id is formatted into the update button's text. Otherwise an error
 * toast is shown for the code.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppServProInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class ServiceProInfoCallback extends NdCallbackListener
{
	final AboutVersionPage owner;
	
	ServiceProInfoCallback(AboutVersionPage owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onResult(int code, Object arg) 
	{
		NdAppServProInfo vo = (NdAppServProInfo) arg;
		owner.updateShowCount(false);
		
		if (code == 0 && vo != null) 
		{
			owner.updateButton.setText(owner.getContext().getString(StringIds.nd3MoreAccountAccountFormat,
					vo.getServiceId()));
		}
		else
		{
			ToastHelper.showErrorCode(owner.getContext(), code);
		}
	}
}
