/*
 * Builds the account login panel: a root layout with a landscape or portrait body appended, each
 * button wired to its own click listener, and account and password fields filled from saved data.
 * When the panel is shown and CallbackRegistry.pendingList is still null, it registers an
 * AccountListLoadListener and calls fetchRankings. If the list already holds accounts,
 * updateSelectedAccount chooses one. platformList, when set, is drawn as a row of icons after each
 * show and each layout rebuild. selectIndex swaps the body while keeping the typed text, and the
 * two dialog methods pick from the shared pending list.
 */
package com.nd.commplatform.accountui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import org.selvano.gamedata.R;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.EmailAutoComplete;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;
import java.util.Vector;

public class AccountLoginContent extends NdFrameInnerContent {

	private View accountButton;
	private View historyButton;
	/**
	 * Holds the view with id login_button, which submits through LoginClickListener.
	 */
	View platformButton; 
	private View clearButton;
	private TextView switchLink;
	EditText accountInput;
	EditText passwordInput; 
	/**
	 * Third-party platforms to draw as icons; showPlatformIcons runs only while this is non-null.
	 */
	List platformList;
	CheckBox rememberCheckBox;
	private LinearLayout platformIconLayout;
	
	/**
	 * Refreshed from CommPlatformFacade on every updateSelectedAccount call.
	 */
	NdLoginConfig loginConfig;
	
	/**
	 * Last dialog shown by either picker method; each call overwrites it.
	 */
	private AlertDialog historyDialog;

	public AccountLoginContent(Context context) {
		super(context);
	}

	/**
	 * Restores the saved account, password and remember flag only when the saved account appears
	 * in accountList. Otherwise it clears the saved credential, checks remember-password, puts the
	 * first listed account (if any) in the account field and blanks the password. Example: list
	 * [a, b] with saved account b restores b and its password; saved account c yields account a
	 * and an empty password. accountList must not be null, since size() is called on it.
	 */
	void updateSelectedAccount(List accountList) {
		boolean usePreviousAccount = false;
		loginConfig = CommPlatformFacade.getInstance().buildLoginConfig(getContext());
		
		// indexOf compares with equals, so the saved account must match a list entry exactly.
		if (loginConfig != null
				&& loginConfig.getAccount() != null
				&& (-1 != accountList.indexOf(loginConfig.getAccount())))
			usePreviousAccount = true;
		
		if (usePreviousAccount) {
			rememberCheckBox.setChecked(loginConfig.isRememberPassword());
			accountInput.setText(loginConfig.getAccount());
			passwordInput.setText(loginConfig.getPassword());
		} else {			
			CommPlatformFacade.getInstance().clearSavedCredential(getContext());
			rememberCheckBox.setChecked(true);
			
			if (accountList.size() > 0) {
				accountInput.setText((CharSequence) accountList.get(0));
			}
			
			passwordInput.setText(null);
		}	
		this.clearFocus();
	}

	/**
	 * Draws one icon per platform that fits on a single row, plus a "more" icon when some do not
	 * fit. A null or empty list hides the whole platform area.
	 */
	void showPlatformIcons(List platformList) {
		if (platformList == null || platformList.size() == 0) {
			findViewById(R.id.platform_area).setVisibility(View.GONE);
			return;
		} 
		
		findViewById(R.id.platform_area).setVisibility(View.VISIBLE);
		
		// Clearing first keeps repeated calls (each show and each layout rebuild) from stacking
		// duplicate icons.
		platformIconLayout.removeAllViews();
		
		// Usable width is the screen width minus the row's left and right padding and the area
		// margin on both sides.
		int screenWidthAvailable = getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		screenWidthAvailable -= platformIconLayout.getPaddingLeft();
		screenWidthAvailable -= platformIconLayout.getPaddingRight();
		screenWidthAvailable -= (int)getContext().getResources().getDimension(R.dimen.platform_area_margin) * 2;  
		
		int iconWidth;
		// One icon slot is the icon size plus spacing on each side.
		iconWidth = (int)(getContext().getResources().getDimension(R.dimen.platform_icon_size)
			+ getContext().getResources().getDimension(R.dimen.platform_icon_spacing)*2);
		
		int upperlimit = screenWidthAvailable / iconWidth;
		
		int realShowCount = platformList.size();
		// When not all platforms fit, one slot is given up for the "more" icon. Example: 1000 px
		// usable and 120 px slots give upperlimit 8; 10 platforms draw 7 icons plus "more", while
		// exactly 8 draw all 8 with no "more". With upperlimit 0 the count becomes -1, the loop
		// draws nothing, and only "more" appears.
		if (realShowCount > upperlimit) realShowCount = upperlimit - 1;
		
		LinearLayout.LayoutParams params; 
		ImageView temp;
		
		for (int i = 0; i < realShowCount; i++) {
			temp = (ImageView)LayoutInflater.from(getContext()).inflate(R.layout.platform_icon, null);
			NdThirdPartyPlatform ndThridPlatform = (NdThirdPartyPlatform)platformList.get(i);

			// Each icon's listener is registered as a global callback before the sync request that
			// it is passed to, and the platform object is stored as the icon's tag.
			PlatformIconLoadListener listener = new PlatformIconLoadListener(this, temp, ndThridPlatform);
			addGlobalCallback(listener);
			CommPlatformFacade.getInstance().syncThirdPlatform(ndThridPlatform.getPlatformId(), ndThridPlatform.getIconKey(), getContext(), listener);
			temp.setTag((ndThridPlatform));
			params = new LinearLayout.LayoutParams(
						(int)getContext().getResources().getDimension(R.dimen.platform_icon_size),
						(int)getContext().getResources().getDimension(R.dimen.platform_icon_size));
			platformIconLayout.addView(temp, params);
			temp.setOnClickListener(new PlatformClickListener(this));
		}
		
		// A count that differs from the list size means some platforms were left out, so the
		// "more" icon is added with AccountListClickListener.
		if (realShowCount != platformList.size()) { // need more button
			temp = (ImageView)LayoutInflater.from(getContext()).inflate(R.layout.platform_icon, null);
			temp.setImageResource(R.drawable.more_platforms);
			
			params = new LinearLayout.LayoutParams(
						(int)getContext().getResources().getDimension(R.dimen.platform_icon_size),
						(int)getContext().getResources().getDimension(R.dimen.platform_icon_size));
			platformIconLayout.addView(temp, params);
			temp.setOnClickListener(new AccountListClickListener(this));		
		}
		
				
	}
	

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return (ViewGroup)inflater.inflate(R.layout.account_login, null);
	}

	@Override
	protected final void prepareLayout() {
		// Every base-class panel flag is turned off, and title, label and panel click listener are
		// left unset.
		loading = false;
		needsRefresh = false;
		label = null;
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = false;
	}

	@Override
	protected final void onViewCreated(View view) {
		// The body layout follows the current orientation and is appended under the root view at
		// full size.
		if (PanelManager.isLandscape()) {
		
			((ViewGroup)view).addView(inflate(getContext(), R.layout.account_login_landscape, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
			((ViewGroup)view).addView(inflate(getContext(), R.layout.account_login_portrait, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		
		accountButton = view.findViewById(R.id.account_button);
		// Here the account button gets FinishClickListener, while selectIndex binds
		// CloseClickListener to it.
		accountButton.setOnClickListener(new FinishClickListener(this));
		
		historyButton = view.findViewById(R.id.history_button);
		historyButton.setOnClickListener(new LoginRefreshClickListener(this));
		
		
		//login button
		platformButton = view.findViewById(R.id.login_button);
		platformButton.setOnClickListener(new LoginClickListener(this));
		
		accountInput = (EditText) view.findViewById(R.id.account_input);
		
		// add email suffix listener for use
		EmailAutoComplete.bind(accountInput);
		clearButton = view.findViewById(R.id.clear_button);	
		clearButton.setOnClickListener(new AccountListToggleClickListener(this));		
		
		passwordInput = (EditText) view.findViewById(R.id.password_input);
		
		rememberCheckBox = (CheckBox) view.findViewById(R.id.remember_password);
		
		findViewById(R.id.hidden_entry).setVisibility(View.GONE);
	
		platformIconLayout = (LinearLayout) view.findViewById(R.id.platform_icons);
		
		switchLink = (TextView) view.findViewById(R.id.switch_link);
		// Here the switch link opens through OpenAccountDetailClickListener, while selectIndex
		// uses OpenAccountInfoClickListener.
		switchLink.setOnClickListener(new OpenAccountDetailClickListener(this));
		

	}
	@Override
	protected final void onShowChanged(boolean showing, int index) {
		this.clearFocus();		
		if (showing) {
			
			// A null list means accounts have not been loaded. The new listener replaces callback
			// slot 1, with updateShowCount set to false around the swap and back to true before
			// fetchRankings is called. An empty, non-null list leaves the fields unchanged.
			if (CallbackRegistry.pendingList == null) {
				AccountListLoadListener accountListLoadListener = new AccountListLoadListener(this);
				this.updateShowCount(false);
				replaceCallback(1, accountListLoadListener);
				this.updateShowCount(true);
				CommPlatformFacade.getInstance().fetchRankings(getContext(), accountListLoadListener);
				
			} else if (CallbackRegistry.pendingList.size() > 0)
				updateSelectedAccount(CallbackRegistry.pendingList);
			
			if (platformList != null)
				showPlatformIcons(platformList);				
		}	
	}
	
	/**
	 * Rebuilds the body for the current orientation, rebinds every control to the new views, and
	 * redraws the platform icons.
	 */
	@Override
	public final NdFrameInnerContent selectIndex(int index) {
		View vp;
		if (PanelManager.isLandscape()) {
			vp = inflate(getContext(), R.layout.account_login_landscape, null);
		} else {
			vp = inflate(getContext(), R.layout.account_login_portrait, null);
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		accountButton = vp.findViewById(R.id.account_button);
		accountButton.setOnClickListener(new CloseClickListener(this));
		
		historyButton = vp.findViewById(R.id.history_button);
		historyButton.setOnClickListener(new LoginRefreshClickListener(this));
		
		
		//login button
		platformButton = vp.findViewById(R.id.login_button);
		platformButton.setOnClickListener(new LoginClickListener(this));
		
		accountInput = (EditText) vp.findViewById(R.id.account_input);
		// The old field is looked up while the old body is still attached. Its text must be copied
		// before removeAllViews below, or the typed account and password would be lost.
		EditText previous_accountInput = (EditText) findViewById(R.id.account_input);
		accountInput.setText(previous_accountInput.getText());
		
		EmailAutoComplete.bind(accountInput);
		
		clearButton = vp.findViewById(R.id.clear_button);	
		clearButton.setOnClickListener(new AccountListToggleClickListener(this));		
		
		passwordInput = (EditText) vp.findViewById(R.id.password_input);
		EditText previous_passwordInput = (EditText) findViewById(R.id.password_input);
		passwordInput.setText(previous_passwordInput.getText());
		
		rememberCheckBox = (CheckBox) vp.findViewById(R.id.remember_password);
		
		vp.findViewById(R.id.hidden_entry).setVisibility(View.GONE);
	
		platformIconLayout = (LinearLayout) vp.findViewById(R.id.platform_icons);
		
		switchLink = (TextView) vp.findViewById(R.id.switch_link);
		switchLink.setOnClickListener(new OpenAccountInfoClickListener(this));
	
		// The first child is the container that holds the body, so the old body is replaced there.
		ViewGroup parent = (ViewGroup) getChildAt(0);
		parent.removeAllViews();
		parent.addView(vp, lp);
		
		if (platformList != null)
			showPlatformIcons(platformList);
		
		return super.selectIndex(index);
	}


	/**
	 * Opens a single-choice dialog over the pending accounts, drawn by AccountListAdapter. The
	 * typed account's index is preselected only if it is below 5: an account found at index 2
	 * checks row 2, while index 6 or no match gives -1 and no row is checked. Cancel is handled by
	 * DialogCancelListener.
	 */
	public final void showAccountHistory() {
		
		PanelManager.hideKeyboard();
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(R.string.select_account);
		int selectedIndex = -1;		
		
		String numberString = accountInput.getText().toString();
		if (numberString != null && CallbackRegistry.pendingList != null) {
			for (int i = 0; i < CallbackRegistry.pendingList.size(); i++) {
				if (numberString.equals(CallbackRegistry.pendingList.get(i))) {
					selectedIndex = i;
					break;
				}

			}
		}
		
		if (selectedIndex >= 5)
			selectedIndex = -1;
		
		// previous index is un-discoverable or to long
		
		AccountListAdapter accountListAdapter = new AccountListAdapter(this, getContext(), this, LayoutIds.nd3AccountLoginItem, ViewIds.nd3AccountLoginItemTitle);
		accountListAdapter.setSelectedIndex(selectedIndex);
		builder.setSingleChoiceItems(accountListAdapter, selectedIndex,
				new AccountPickDialogListener(this));

		builder.setNegativeButton(R.string.cancel, new DialogCancelListener(this));

		this.historyDialog = builder.show();
	}

	/**
	 * Copies the pending list into a new Vector, so the dialog items and AccountSelectListener
	 * share one snapshot with matching indices. The same rule (index below 5, otherwise -1) picks
	 * the checked row.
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
		
		// Every element must be a CharSequence, or toArray throws ArrayStoreException.
		builder.setSingleChoiceItems((CharSequence[]) accountList
				.toArray(new CharSequence[accountList.size()]), selected,
				new AccountSelectListener(this, accountList));
		builder.setNegativeButton(R.string.cancel, new DismissFirstDialogListener(this));
		this.historyDialog = builder.show();
	}

}
