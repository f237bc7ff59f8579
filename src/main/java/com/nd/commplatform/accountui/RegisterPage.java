/*
 * Builds the register panel: account, password, nickname, an agreement box and link, a complete
 * button and a login button, each wired to a listener that gets the page. While the static
 * lastAccount is null, each show puts RegisterLastAccountCallback into slot 3 and asks for update
 * info. submit checks the typed account and password, disables the complete button, puts
 * LoginCallback into slot 2 and sends the lower-cased account with the password and nickname.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.EmailAutoComplete;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Registers a platform account (panel 1006): account, password, nickname and the agreement box;
 * the register button shows only while the agreement is accepted.
 */
public class RegisterPage extends NdFrameInnerContent {

	/** The account the server last named for this phone; filled into an empty account field. */
	static String lastAccount;

	/**
	 * lastAccount is a static of this class, separate from LoginPage's field of the same name.
	 */
	EditText accountInput;
	EditText passwordInput;
	EditText nicknameInput;
	View agreementView;
	/**
	 * Starts true, and onViewCreated sets the box from it.
	 */
	boolean agreementChecked = true;
	/**
	 * Set to null by clearHandlerState.
	 */
	Handler handler;

	public RegisterPage(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3AccountRegister, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3AccountRegisterTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {
		accountInput = (EditText) view.findViewById(ViewIds.nd3AccountRegisterAccount);
		EmailAutoComplete.bind(accountInput);
		passwordInput = (EditText) view.findViewById(ViewIds.nd3AccountRegisterPassword);
		nicknameInput = (EditText) view.findViewById(ViewIds.nd3AccountRegisterNickname);
		agreementView = view.findViewById(ViewIds.nd3AccountRegisterAgreement);
		agreementView.setOnClickListener(new AgreementClickListener(this));
		CheckBox agree = (CheckBox) view.findViewById(ViewIds.nd3AccountRegisterIsAgree);
		agree.setChecked(agreementChecked);
		agree.setOnCheckedChangeListener(new AgreementCheckedListener(this));
		view.findViewById(ViewIds.nd3AccountRegisterComplete).setOnClickListener(new RefreshClickListener(this));
		view.findViewById(ViewIds.nd3AccountRegisterLogin).setOnClickListener(new DismissClickListener(this));
		setOnInvisibleListener(new InvisibleListener(this));
	}

	@Override
	protected final void onShowChanged(boolean showing, int reason) {
		// The same one-time fetch as in LoginPage, but using RegisterLastAccountCallback and this
		// class's own lastAccount.
		if (showing && lastAccount == null) {
			RegisterLastAccountCallback callback = new RegisterLastAccountCallback(this);
			updateShowCount(false);
			replaceCallback(3, callback);
			updateShowCount(true);
			CommPlatformFacade.fetchUpdateInfo(getContext(), callback);
		}
	}

	final void clearHandlerState() {
		handler = null;
	}

	/**
	 * Checks the account and the password, then sends the registration (act 3); the result goes to
	 * LoginCallback in slot 2.
	 */
	static void submit(RegisterPage page) {
		String account = page.accountInput.getText().toString();
		String password = page.passwordInput.getText().toString();
		// Only 0 from validateAccountName passes; any other result shows the account error as a
		// long toast and stops.
		if (AccountValidator.validateAccountName(account) != 0) {
			Toast.makeText(page.getContext(), StringIds.nd3SdkErrorAccountInvalid, Toast.LENGTH_LONG).show();
			return;
		}
		// The password is checked with CommonUtils.isValidUsername; if it fails, the password
		// error is shown and nothing is sent.
		if (!CommonUtils.isValidUsername(password)) {
			Toast.makeText(page.getContext(), StringIds.nd3SdkErrorPasswordInvalid, Toast.LENGTH_LONG).show();
			return;
		}
		// Reached only when both checks pass.
		LoginCallback callback = new LoginCallback(page);
		// Disabled so the request cannot be sent twice while it runs; nothing here enables the
		// button again.
		page.findViewById(ViewIds.nd3AccountRegisterComplete).setEnabled(false);
		// replaceCallback for slot 2 sits between updateShowCount(false) and
		// updateShowCount(true), the same order onShowChanged uses for slot 3.
		page.updateShowCount(false);
		page.replaceCallback(2, callback);
		page.updateShowCount(true);
		// The account is lower-cased before sending, so "User1" goes as "user1"; the password and
		// nickname go exactly as typed.
		CommPlatformFacade.loginByAccount(account.toLowerCase(), password,
				page.nicknameInput.getText().toString(), false, page.getContext(), callback);
	}
}
