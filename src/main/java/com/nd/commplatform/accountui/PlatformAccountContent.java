/*
 * Account and password panel for a third-party platform. When shown, it starts loading the shared
 * pending account list with a RecentListCallback if the list is still null, or puts the list's
 * first entry in the account field. It then reads the platform from the panel parameters under
 * 4002 and shows a hint naming it. showAccountHistory and showAccountPicker open single-choice
 * dialogs over that same list, and they preselect the typed account only if it sits among the
 * first five.
 */
package com.nd.commplatform.accountui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import org.selvano.gamedata.R;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.EmailAutoComplete;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.Vector;

public class PlatformAccountContent extends NdFrameInnerContent {
	
	protected EditText accountInput;
	private View clearButton;
	protected EditText passwordInput;
	private TextView hintText;
	/**
	 * Set only when parameters for 4002 exist at show time; otherwise it keeps any earlier value.
	 */
	NdThirdPartyPlatform platform;
	
	/**
	 * Last dialog shown by either picker method; each call replaces it.
	 */
	private AlertDialog historyDialog;
	
	public PlatformAccountContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.platform_account, null);
	}

	@Override
	protected final void prepareLayout() {
		// Unlike the login panel, this one keeps keep-alive on, along with loading, refresh and
		// scrolling. Its panel click listener is RegisterClickListener2.
		loading = true;
		needsRefresh = true;
		label = getContext().getString(R.string.platform_account_label);
		keepAlive = true;
		title = getContext().getString(R.string.platform_account_title);
		clickListener = new RegisterClickListener2(this);
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {

		accountInput = (EditText)view.findViewById(R.id.platform_account_input);
		
		EmailAutoComplete.bind(accountInput);
		
		clearButton = view.findViewById(R.id.platform_clear_button);
		clearButton.setOnClickListener(new RecentToggleClickListener(this));
		
		passwordInput = (EditText)view.findViewById(R.id.platform_password_input);
		
		hintText = (TextView)view.findViewById(R.id.platform_hint);
		// The hint stays hidden until a platform is found among the panel parameters.
		hintText.setVisibility(View.GONE);
	}

	@Override
	protected final void onShowChanged(boolean showing, int index) {
		this.clearFocus();
		
		if (showing) {	
			// A null list means accounts are not loaded yet. The callback replaces slot 1 with
			// updateShowCount toggled off and on around the swap, and then fetchRankings is
			// called. An empty list leaves the field unchanged.
			if (CallbackRegistry.pendingList == null) {
				RecentListCallback accountListLoadListener = new RecentListCallback(this);
				this.updateShowCount(false);
				replaceCallback(1, accountListLoadListener);
				this.updateShowCount(true);
				CommPlatformFacade.getInstance().fetchRankings(getContext(), accountListLoadListener);
			} else if (CallbackRegistry.pendingList.size() > 0)
				accountInput.setText((CharSequence) CallbackRegistry.pendingList.get(0));
			
		}
		if (showing) {
			// The 4002 parameters are only read here and not taken; ThirdPartyWebContent also
			// reads the platform under this key.
			PanelParams params = PanelManager.getParams(4002);
			if (params != null) {
				// When parameters exist, they must carry a platform under "platform", because its
				// name is read right away.
				platform = (NdThirdPartyPlatform)params.getExtra("platform");
				hintText.setText(getContext().getString(R.string.platform_hint_format, platform.getPlatformName()));
				hintText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public final NdFrameInnerContent selectIndex(int index) {
		// Only rebinds the email suffix helper on the existing field; the layout is not rebuilt
		// here, unlike in AccountLoginContent.
		EmailAutoComplete.bind(accountInput);
		return super.selectIndex(index);
	}

	/**
	 * Opens a dialog over the pending accounts, drawn by RecentAccountAdapter. The typed account's
	 * index is preselected only below 5: index 3 checks row 3, while index 5 or no match checks
	 * none. RecentPickDialogListener handles picks and CancelHistoryDialogListener handles cancel.
	 */
	public final void showAccountHistory() {
		
		PanelManager.hideKeyboard();
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(R.string.select_account);
		int selectedIndex = -1;		
		
		String nowItem = accountInput.getText().toString();
		if (nowItem != null && CallbackRegistry.pendingList != null) {
			for (int i = 0; i < CallbackRegistry.pendingList.size(); i++) {
				if (nowItem.equals(CallbackRegistry.pendingList.get(i))) {
					selectedIndex = i;
					break;
				}

			}
		}
		
		if (selectedIndex >= 5)
			selectedIndex = -1;
		
		// previous index is un-discoverable or to long
		
		RecentAccountAdapter accountListAdapter = new RecentAccountAdapter(this, getContext(), this, LayoutIds.nd3AccountLoginItem, ViewIds.nd3AccountLoginItemTitle);
		accountListAdapter.setSelectedIndex(selectedIndex);
		builder.setSingleChoiceItems(accountListAdapter, selectedIndex,
				new RecentPickDialogListener(this));

		builder.setNegativeButton(R.string.cancel, new CancelHistoryDialogListener(this));

		this.historyDialog = builder.show();
	}

	/**
	 * Snapshots the pending list into a new Vector, so the dialog items and ChoiceDialogListener
	 * use the same indices. Every element must be a CharSequence for the toArray call. The checked
	 * row follows the same rule of index below 5, otherwise -1.
	 */
	public final void showAccountPicker() {
		int selected = -1;
		
		Vector accountList = new Vector();
		
		if (CallbackRegistry.pendingList != null)
			accountList.addAll(CallbackRegistry.pendingList);
					
		
		PanelManager.hideKeyboard();
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(R.string.select_account);		
		
		String nowItem = accountInput.getText().toString();
		
		if (nowItem != null) {
			for (int i = 0; i < accountList.size(); i++) {
				if (nowItem.equals(accountList.get(i))) {
					selected = i;
					break;
				}
			}
		}
		 
		if (selected >= 5) selected = -1;
		
		builder.setSingleChoiceItems((CharSequence[]) accountList
				.toArray(new CharSequence[accountList.size()]), selected,
				new ChoiceDialogListener(this, accountList));
		builder.setNegativeButton(R.string.cancel, new DismissSecondDialogListener(this));
		this.historyDialog = builder.show();
	}
	
	


}
