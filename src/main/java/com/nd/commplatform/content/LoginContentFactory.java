/*
 * Builds content for a restricted set of type codes. Codes 1, 2, 3 and 5 get NdLoginDirectorView,
 * and the other accepted codes build the same classes that ContentFactory builds for them. Like
 * that factory, it captures the Activity and the type at construction. It also sets each new
 * content's visibility from PanelManager.isLandscape().
 */
package com.nd.commplatform.content;

import android.app.Activity;

import com.nd.commplatform.accountui.AccountLoginContent;
import com.nd.commplatform.accountui.AccountPickContent;
import com.nd.commplatform.accountui.AccountWebContent;
import com.nd.commplatform.accountui.AgreementContent;
import com.nd.commplatform.accountui.LoginPage;
import com.nd.commplatform.accountui.PlatformPage;
import com.nd.commplatform.accountui.RegisterPage;
import com.nd.commplatform.accountui.WebPageContent;
import com.nd.commplatform.accountui.ConfirmContent;
import com.nd.commplatform.accountui.PlatformAccountContent;
import com.nd.commplatform.accountui.ThirdPartyWebContent;
import com.nd.commplatform.webview.AppCenterContent;
import com.nd.commplatform.webview.ForumContent;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdFrameInnerContentWrapper.IContentCreator;
import com.nd.commplatform.widget.NdLoginDirectorView;

final class LoginContentFactory implements IContentCreator {
	private final Activity activity;

	private final int contentType;

	LoginContentFactory(Activity activity, int contentType) {
		this.activity = activity;
		this.contentType = contentType;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.nd.commplatform.widget.NdFrameInnerContentWrapper.IContentCreator#
	 * isSupportedType()
	 */
	@Override
	public final boolean isSupportedType() {
		// The accepted set matches the createContent cases exactly, so true here means
		// createContent returns non-null. For example, 1009 or 1011 gives false here and null
		// there.
		boolean support = false;
		switch (contentType) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 601:
		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1006:
		case 1007:
		case 1008:
		case 1010:
		case 1012:
		case 1013:
			support = true;
			break;
		}
		return support;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.nd.commplatform.widget.NdFrameInnerContentWrapper.IContentCreator#
	 * createContent()
	 */
	@Override
	public final NdFrameInnerContent createContent() {
		Activity activity = this.activity;
		int contentType = this.contentType;
		NdFrameInnerContent result = null;

		switch (contentType) {
		case 1:
		case 2:
		case 3:
			// Codes 1, 2, 3 and 5 all share NdLoginDirectorView, while code 4 still gets the
			// AppCenterContent that ContentFactory gives it.
			result = new NdLoginDirectorView(activity);
			break;
		case 5:
			result = new NdLoginDirectorView(activity);
			break;
		case 4:
			result = new AppCenterContent(activity);
			break;
		case 601:
			result = new ForumContent(activity);
			break;

		case 1001:
			result = new ConfirmContent(activity);
			break;
		case 1002:
			result = new PlatformAccountContent(activity);
			break;
		case 1003:
			result = new LoginPage(activity);
			break;
		case 1004:
			result = new AccountLoginContent(activity);
			break;
		case 1005:
			result = new PlatformPage(activity);
			break;
		case 1006:
			result = new RegisterPage(activity);
			break;
		case 1007:
			result = new AgreementContent(activity);
			break;
		case 1008:
			result = new AccountPickContent(activity);
			break;
		case 1010:
			result = new WebPageContent(activity);
			break;
		case 1012:
			result = new ThirdPartyWebContent(activity);
			break;
		case 1013:
			result = new AccountWebContent(activity);
			break;
		}
		// Uses the same landscape-based visibility as ContentFactory, and skips it only for
		// unsupported codes, which yield null.
		if (result != null) {
			result.setVisible(PanelManager.isLandscape());
		}
		return result;
	}
}
