/*
 * Builds the bind-and-register panel: account, password and an extra field, plus an agreement box
 * and a link that opens the agreement. prepareLayout sets RegisterClickListener as the title
 * action and copies agreementChecked into keepAlive. Each show reads the platform from params 4002
 * and, while the static lastAccount is still null, puts LastAccountCallback into callback slot 3
 * and asks CommPlatformFacade for update info.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.EmailAutoComplete;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * After a third-party login (panel 1003): registers a new platform account and binds it to the
 * platform the user came from (params 4002). The title bar's right button registers while the
 * agreement is accepted.
 */
public class LoginPage extends NdFrameInnerContent {

	/** The account the server last named for this phone; filled into an empty account field. */
	static String lastAccount;

	EditText accountInput;
	EditText passwordInput;
	EditText extraInput;
	/**
	 * Starts true; prepareLayout copies its value at that moment into keepAlive, and the box
	 * starts from it.
	 */
	boolean agreementChecked = true;
	NdThirdPartyPlatform platform;

	public LoginPage(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3AccountBindRegister, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3AccountBindRegisterTitle);
		keepAlive = agreementChecked;
		title = getContext().getString(StringIds.nd3AccountBindRegisterButtonRight);
		// The title bar action runs RegisterClickListener, which gets this page and so reaches its
		// inputs, flag and platform.
		clickListener = new RegisterClickListener(this);
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {
		accountInput = (EditText) view.findViewById(ViewIds.nd3AccountBindRegisterAccount);
		EmailAutoComplete.bind(accountInput);
		passwordInput = (EditText) view.findViewById(ViewIds.nd3AccountBindRegisterPassword);
		extraInput = (EditText) view.findViewById(ViewIds.nd3AccountBindRegisterNickname);
		CheckBox agree = (CheckBox) view.findViewById(ViewIds.nd3AccountBindRegisterIsAgree);
		agree.setChecked(agreementChecked);
		// Later changes to the box go to RegisterCheckedListener.
		agree.setOnCheckedChangeListener(new RegisterCheckedListener(this));
		view.findViewById(ViewIds.nd3AccountBindRegisterAgreement).setOnClickListener(new OpenAgreementClickListener(this));
	}

	@Override
	protected final void onShowChanged(boolean showing, int reason) {
		if (!showing) {
			return;
		}
		// Read on each show; without params the platform keeps its earlier value, which is null on
		// the first show.
		PanelParams params = PanelManager.getParams(4002);
		if (params != null) {
			platform = (NdThirdPartyPlatform) params.getExtra("platform");
		}
		// Fetched only while lastAccount is null; it is static, so once a value is set, later
		// shows and new instances skip the fetch.
		if (lastAccount == null) {
			LastAccountCallback callback = new LastAccountCallback(this);
			// replaceCallback for slot 3 sits between updateShowCount(false) and
			// updateShowCount(true), the same order RegisterPage uses.
			updateShowCount(false);
			replaceCallback(3, callback);
			updateShowCount(true);
			// The result comes back to LastAccountCallback, which holds this page.
			CommPlatformFacade.fetchUpdateInfo(getContext(), callback);
		}
	}
}
