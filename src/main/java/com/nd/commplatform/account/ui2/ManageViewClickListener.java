/*
 * Click handler for a ThirdPartyBindPage. When findAccountType finds no entry for the page's
 * current platform it calls checkAccount, otherwise bindAccount, so the branch depends on the
 * page's bindings at click time.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			ThirdPartyBindPage

final class ManageViewClickListener implements View.OnClickListener {

	final ThirdPartyBindPage owner;

	ManageViewClickListener(ThirdPartyBindPage thirdpartybindpage) {
		this(thirdpartybindpage, (byte) 0);
	}

	private ManageViewClickListener(ThirdPartyBindPage thirdpartybindpage, byte byte0) {
		owner = thirdpartybindpage;
	}

	@Override
	public final void onClick(View view) {
		if (ThirdPartyBindPage.findAccountType(owner, owner.platform) == null) {
			ThirdPartyBindPage.checkAccount(owner);
		} else {
			ThirdPartyBindPage.bindAccount(owner);
		}
	}
}
