/*
 * Click handler for a third-party platform tile, which stores its NdThirdPartyPlatform as the
 * view's tag. A missing or disabled binding opens a bind panel chosen by the platform's auth type.
 * An enabled binding asks for confirmation, and ThirdAccountBindDialogListener then sends the
 * request.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.view.View;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;

final class ThirdPlatformClickListener implements View.OnClickListener {
	
	final ThirdPartyBindContent owner;
	
	ThirdPlatformClickListener(ThirdPartyBindContent owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		NdThirdPartyPlatform platform = (NdThirdPartyPlatform) view.getTag();
		NdThirdAccountTypeInfo binedPlatform = owner.findBindedInfo(platform);
		// 已绑定且可用时确认解绑（当前登录的第三方账号除外），否则进入绑定页面
		if (binedPlatform == null || !binedPlatform.isEnabled()) {
			PanelParams params = new PanelParams(4004, (byte) 0);
			params.putExtra("platform", view.getTag());
			params.putExtra("binded", owner.bindedPlatforms);
			// Auth type 1 opens panel 1116 and any other type opens panel 1118. Both panels
			// receive the platform and the current bound list.
			if (platform.getAuthType() == 1) {
				PanelManager.pushPanel(1116, params);
			} else {
				PanelManager.pushPanel(1118, params);
			}
		} else {
			NdThirdAccountTypeInfo thirdAccount = AccountHolder.getInstance().getThirdAccount();
			// When the logged-in third-party account has this platform's id, nothing happens, so
			// the account in use is never offered in this dialog.
			if (thirdAccount == null 
					|| !String.valueOf(thirdAccount.getType()).equals(platform.getPlatformId()) ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
				builder.setMessage(owner.getResources()
						.getString(StringIds.nd3MoreAccountSetOtherLoginBinded, platform.getPlatformName(), ""));
				builder.setPositiveButton(StringIds.nd3Yes, new ThirdAccountBindDialogListener(this, binedPlatform));
				builder.setNegativeButton(StringIds.nd3Cancel, null);
				builder.show();
			}
		}
	}
}
