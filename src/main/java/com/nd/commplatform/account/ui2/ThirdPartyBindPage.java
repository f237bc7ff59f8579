/*
 * Binds an account on a third-party platform, taken from panel 4004's params on show, using
 * account and password fields. checkAccount validates both fields and queries the facade with the
 * platform id and account. bindAccount sends account and password without checking them. Each
 * request puts its callback in slot 1, calling replaceCallback between updateShowCount(false) and
 * updateShowCount(true). findAccountType looks up an existing binding for a platform in the list
 * passed in with the params.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.EmailAutoComplete;
import com.nd.commplatform.support.ToastHelper;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class ThirdPartyBindPage extends NdFrameInnerContent {

	protected EditText accountInput;
	protected EditText passwordInput;
	
	private TextView bindHintView;
	
	// extras:
	
	NdThirdPartyPlatform platform;
	/**
	 * This is the raw list from the "binded" extra; findAccountType casts each element to
	 * NdThirdAccountTypeInfo.
	 */
	List bindings;
	
	public ThirdPartyBindPage(Context context) {
		super(context);
	}
	
	// Returns the bound account type whose type matches the platform's, or null.
	static NdThirdAccountTypeInfo findAccountType(ThirdPartyBindPage page, NdThirdPartyPlatform platform) {
		String type = platform.getPlatformId();
		if (page.bindings != null) {
			int size = page.bindings.size();
			for (int i = 0; i < size; i++) {
				// Types are compared as strings ignoring case, and the first match wins; for
				// example, a type that prints as "ab" matches the platform id "AB".
				if (String.valueOf(((NdThirdAccountTypeInfo) page.bindings.get(i)).getType()).equalsIgnoreCase(type)) {
					return (NdThirdAccountTypeInfo) page.bindings.get(i);
				}
			}
			return null;
		}
		// A null bindings list returns null, the same result as no match.
		return null;
	}
	
	static void checkAccount(ThirdPartyBindPage page) {
		String account = page.accountInput.getText().toString();
		String password = page.passwordInput.getText().toString();
		// Only the first empty field gets a toast, the account before the password, and no request
		// is sent in that case.
		if (TextUtils.isEmpty(account)) {
			ToastHelper.showToast(page.getContext(), StringIds.nd3NullAccount);
		} else if (TextUtils.isEmpty(password)) {
			ToastHelper.showToast(page.getContext(), StringIds.nd3NullPassword);
		} else {
			ThirdAccountCallback callback = new ThirdAccountCallback(page);
			page.updateShowCount(false);
			page.replaceCallback(1, callback);
			page.updateShowCount(true);
			
			CommPlatformFacade.getInstance();
			// Only the platform id and account go to fetchGroups; the password is checked for
			// emptiness but is not sent here.
			CommPlatformFacade.fetchGroups(page.platform.getPlatformId(), account, page.getContext(), callback);
		}
	}
	
	static void bindAccount(ThirdPartyBindPage page) {
		String account = page.accountInput.getText().toString();
		String password = page.passwordInput.getText().toString();
		ThirdAccountAddCallback callback = new ThirdAccountAddCallback(page);
		page.updateShowCount(false);
		page.replaceCallback(1, callback);
		page.updateShowCount(true);
		
		CommPlatformFacade.getInstance();
		// Arguments are passed in this order: context, platform id, null, account, password.
		CommPlatformFacade.requestByFourTokens(page.getContext(), page.platform.getPlatformId(), null, account, password, callback);
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3AccountSina, null);
	}

	@Override
	protected final void prepareLayout() {
		needsRefresh = loading = true;
		label = getContext().getString(StringIds.nd3MoreAccountSetOtherLoginSina);
		keepAlive = true;
		title = getContext().getString(StringIds.nd3AccountSinaButtonRight);
		clickListener = new ManageViewClickListener(this);
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onShowChanged(boolean show, int times) {
		
		if (show) {
			// The params are read on each show until they are taken at the end, so later shows
			// keep the current platform and label.
			PanelParams params = PanelManager.getParams(4004);
			if (params != null) {
				platform = (NdThirdPartyPlatform) params.getExtra("platform");
				bindings = (List) params.getExtra("binded");
				
				bindHintView.setText(getContext().getString(StringIds.nd3AccountBindBindContentFormat, platform.getPlatformName()));
				bindHintView.setVisibility(View.VISIBLE);
				
				if (null != platform) {
					// The label is rebuilt from the platform name before requestUpdate is called.
					label = getContext().getString(StringIds.nd3MoreAccountOtherLoginAccountFormat2, platform.getPlatformName());
					requestUpdate();
				}
				
				PanelManager.takeParams(4004);
			}
		}
	}

	@Override
	protected final void onViewCreated(View rootView) {
		accountInput = (EditText) rootView.findViewById(ViewIds.nd3AccountSinaAccount);
		// The autocomplete is attached here and attached again in selectIndex before that method
		// delegates to the base class.
		EmailAutoComplete.bind(accountInput);
		
		passwordInput = (EditText) rootView.findViewById(ViewIds.nd3AccountSinaPassword);
		
		bindHintView = (TextView) rootView.findViewById(ViewIds.nd3AccountSinaContent);
		// The hint stays hidden until onShowChanged fills it from a platform.
		bindHintView.setVisibility(View.GONE);
	}

	@Override
	public final NdFrameInnerContent selectIndex(int idx) {
		EmailAutoComplete.bind(accountInput);
		return super.selectIndex(idx);
	}

}
