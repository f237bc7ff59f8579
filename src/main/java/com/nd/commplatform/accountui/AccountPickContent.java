/*
 * Builds a login panel from the platform_login layout and wires its user name, password, clear and
 * relogin views to listener objects that each get the page. prepareLayout sets the panel's label,
 * title action and flags. Each show reads the platform from params 4002 and puts its name into the
 * label and the hint text. handleForward opens a single-choice dialog over the account history,
 * and preselects the typed name when it is among the first five entries of
 * CallbackRegistry.pendingList.
 */
package com.nd.commplatform.accountui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.EmailAutoComplete;
import com.nd.commplatform.widget.NdFrameInnerContent;

import org.selvano.gamedata.R;

/**
 * Logs in with the user's own account of a third-party platform (panel 1008, platform from
 * params 4002): user name and password, a pick from the accounts used before, or a new login
 * with the account kept from the last time.
 */
public class AccountPickContent extends NdFrameInnerContent {

	EditText usernameInput;
	EditText passwordInput;
	private TextView hintText;
	/**
	 * Set on each show that finds params 4002; null until the first such show.
	 */
	NdThirdPartyPlatform platform;

	public AccountPickContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.platform_login, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3AccountSinaTitle);
		keepAlive = true;
		title = getContext().getString(StringIds.nd3AccountLoginButtonRight);
		// The listeners get the page itself, so they reach usernameInput, passwordInput and
		// platform through it.
		clickListener = new AccountLoginClickListener(this);
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {
		usernameInput = (EditText) view.findViewById(R.id.platform_account_input);
		EmailAutoComplete.bind(usernameInput);
		passwordInput = (EditText) view.findViewById(R.id.platform_password_input);
		view.findViewById(R.id.platform_clear_button).setOnClickListener(new ForwardClickListener(this));
		view.findViewById(R.id.relogin_button).setOnClickListener(new ReLoginClickListener(this));
		hintText = (TextView) view.findViewById(R.id.platform_hint);
	}

	@Override
	protected final void onShowChanged(boolean showing, int reason) {
		// Only showing does any work; hiding keeps the last platform and texts.
		if (!showing) {
			return;
		}
		// Params 4002 are read on every show; if they are absent, the platform, label and hint
		// from the previous show remain.
		PanelParams params = PanelManager.getParams(4002);
		if (params != null) {
			platform = (NdThirdPartyPlatform) params.getExtra("platform");
			// The label and the hint both insert the platform's name.
			label = getContext().getString(StringIds.nd3AccountSinaTitleFormat, platform.getPlatformName());
			hintText.setText(getContext().getString(R.string.platform_hint_format, platform.getPlatformName()));
			// An update is requested only when params were found, because only then has the label
			// changed.
			requestUpdate();
		}
	}

	/** Shows the accounts used before; a pick fills the user name, a delete removes it. */
	static void handleForward(AccountPickContent page) {
		// Hides the keyboard before the dialog opens.
		PanelManager.hideKeyboard();
		AccountHistoryAdapter adapter = new AccountHistoryAdapter(page, page.getContext(), page,
				LayoutIds.nd3AccountLoginItem, ViewIds.nd3AccountLoginItemTitle);
		String current = page.usernameInput.getText().toString();
		// The typed name's index in CallbackRegistry.pendingList chooses the preselected row; it
		// is -1 when there is no list or the name is not in it.
		int selected = CallbackRegistry.pendingList == null ? -1 : CallbackRegistry.pendingList.indexOf(current);
		// Indexes of 5 and above become -1, so no row is checked; index 7, for example, checks
		// nothing.
		adapter.setSelectedPosition(selected < 5 ? selected : -1);
		// The selectedPosition just set is passed as the checked item; a pick goes to
		// AccountPickClickListener, and Cancel only closes the dialog.
		new AlertDialog.Builder(page.getContext()).setTitle(R.string.select_account)
				.setSingleChoiceItems(adapter, adapter.selectedPosition, new AccountPickClickListener(page))
				.setNegativeButton(R.string.cancel, null).show();
	}
}
