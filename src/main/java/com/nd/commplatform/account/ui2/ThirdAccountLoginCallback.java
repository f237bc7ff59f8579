/*
 * Second stage of third-party login, after the WebView token is sent. On code 0 it asks for groups
 * using the returned account type and name, and ThirdAccountAddCallback2 handles that reply. On
 * failure it pushes null panel params and shows the error.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ToastHelper;

/**
 * 第三方账号登录回调函数
 */
final class ThirdAccountLoginCallback extends NdCallbackListener
{
	final OAuthWebViewClient parent;
	
	ThirdAccountLoginCallback(OAuthWebViewClient parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onResult(int code, Object arg1) 
	{
		NdThirdAccountTypeInfo vo = (NdThirdAccountTypeInfo) arg1;
		// updateShowCount(false) runs here and again before the next request, then true once the
		// request is sent.
		parent.dialog.updateShowCount(false);
		
		if (code == 0)
		{
			ThirdAccountAddCallback2 listener = new ThirdAccountAddCallback2(parent.dialog, vo);
			parent.dialog.addGlobalCallback(listener);
			
			parent.dialog.updateShowCount(false);
			
			// vo must be non-null when code is 0; its numeric type is sent as a string.
			CommPlatformFacade.getInstance().fetchGroups(String.valueOf(vo.getType()), vo.getName(), parent.dialog.getContext(), listener);
			
			parent.dialog.updateShowCount(true);
			
		}
		else
		{
			PanelManager.pushParams((PanelParams) null);
			
			ToastHelper.showErrorCode(parent.dialog.getContext(), code);
		}
	}
}
