/*
 * Handles the reply carrying service-provider info for PasswordBindContent by always calling
 * updateShowCount(false) first, then showing the info.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppServProInfo;

final class AppServProCallback extends NdCallbackListener {
	final PasswordBindContent owner;
	
	AppServProCallback(PasswordBindContent owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object content) {
		NdAppServProInfo servProInfo = (NdAppServProInfo) content;
		owner.updateShowCount(false);
		// Non-zero codes are ignored without any message.
		switch (code) {
		case 0:
			if (servProInfo != null) {
				owner.showServiceInfo(servProInfo);
			}

			break;
		}
	}
}
