/*
 * Handles the result of adding a third-party account on a ThirdPartyBindPage. On success it
 * updates or appends the page's binding entry for the current platform, then shows a dialog whose
 * Yes button and cancel path both end in DialogDismissListener.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			ThirdPartyBindPage, DialogCancelClickListener, DialogDismissListener

final class ThirdAccountAddCallback extends NdCallbackListener {

	final ThirdPartyBindPage owner;

	ThirdAccountAddCallback(ThirdPartyBindPage thirdpartybindpage) {
		owner = thirdpartybindpage;
	}

	@Override
	public final void onResult(int i, Object obj) {
		// When the code is 0, obj must be a non-null Integer. A value of 1 means the add worked;
		// any other value shows the bind-failure toast.
		Integer integer = (Integer) obj;
		owner.updateShowCount(false);
		if (i == 0) {
			if (integer.intValue() == 1) {
				NdThirdAccountTypeInfo ndthirdaccounttypeinfo = ThirdPartyBindPage.findAccountType(
						owner, owner.platform);
				// A new entry gets the untrimmed input as its name and is appended to bindings. An
				// existing entry gets the trimmed name and is re-enabled. In both branches the
				// platform id must parse as an int.
				if (ndthirdaccounttypeinfo == null) {
					ndthirdaccounttypeinfo = new NdThirdAccountTypeInfo();
					ndthirdaccounttypeinfo.setType(Integer.parseInt(owner.platform.getPlatformId()));
					ndthirdaccounttypeinfo.setName(owner.accountInput.getText().toString());
					owner.bindings.add(ndthirdaccounttypeinfo);
				} else {
					ndthirdaccounttypeinfo.setName(owner.accountInput.getText().toString().trim());
					ndthirdaccounttypeinfo.setType(Integer.parseInt(owner.platform.getPlatformId()));
					ndthirdaccounttypeinfo.setEnabled(true);
				}
				String s = owner.getContext().getString(StringIds.nd3MoreAccountSetOtherLoginSuccess,
						new Object[] { owner.platform.getPlatformName(),
								owner.accountInput.getText().toString(),
								CommPlatformFacade.getInstance().getUserToken() });
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
						owner.getContext());
				builder.setMessage(s);
				builder.setPositiveButton(StringIds.nd3Yes, new DialogCancelClickListener(this));
				builder.setOnCancelListener(new DialogDismissListener(this));
				builder.show();
			} else {
				ToastHelper.showToast(owner.getContext(), StringIds.nd3MoreBindOtherPlatformFail);
			}
		} else {
			ToastHelper.showErrorCode(owner.getContext(), i);
		}
	}
}
