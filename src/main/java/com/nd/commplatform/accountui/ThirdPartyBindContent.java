/*
 * Panel where a user binds an account for a third-party platform, plus static helpers that route
 * to it. bindPlatform registers a PlatformListListener on the calling content and calls
 * fetchAllFriends. onAccountTypesLoaded starts ThirdPartyLogin when the platform's type entry is
 * enabled; otherwise it pushes panel 1009 with the platform stored under parameter key 114.
 * prepareLayout reads that parameter and then calls takeParams, falling back to an empty platform,
 * and the hint names the platform whenever the panel is shown.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import org.selvano.gamedata.R;
import com.nd.commplatform.support.EmailAutoComplete;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;

public class ThirdPartyBindContent extends NdFrameInnerContent {

	EditText accountInput;
	EditText passwordInput;
	private TextView hintText;
	
	NdThirdPartyPlatform platform;
	public ThirdPartyBindContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.third_party_bind, null);
	}

	/**
	 * The listener is added as a global callback and updateShowCount is set to true before the
	 * request starts.
	 */
	public static void bindPlatform(NdFrameInnerContent callerContent, NdThirdPartyPlatform platform) {
		PlatformListListener listener = new PlatformListListener(callerContent, platform);			
		
		callerContent.addGlobalCallback(listener);
		callerContent.updateShowCount(true);
		CommPlatformFacade.getInstance().fetchAllFriends(callerContent.getContext(), listener);
	}

	// Chooses between ThirdPartyLogin and the bind panel from the platform's account type info.
	static void onAccountTypesLoaded(HashMap typeMap, NdThirdPartyPlatform platform) {
		// The map is keyed by the platform id parsed as an Integer, so a non-numeric id throws
		// NumberFormatException. For example, id "12" looks up key 12; a null map, a missing entry
		// or a disabled entry leads to the bind panel instead.
		NdThirdAccountTypeInfo info = typeMap != null
				? (NdThirdAccountTypeInfo) typeMap.get(Integer.parseInt(platform.getPlatformId()))
				: null;
		if (typeMap != null && info != null && info.isEnabled()) {
			ThirdPartyLogin.start(platform);
		} else {
			dispatchPlatformEvent(platform);
		}
	}
	
	static void dispatchPlatformEvent(NdThirdPartyPlatform platform) {
		// Parameter key 114 is the same one prepareLayout reads, so the pushed panel can find the
		// platform.
		PanelParams params = new PanelParams(114, (byte) 0);
		params.putExtra("ndThirdPartyPlatform", platform);
		PanelManager.pushPanel(1009, params);
	}

	@Override
	protected final void prepareLayout() {
		// The platform is read before takeParams is called for the same key.
		PanelParams params = PanelManager.getParams(114);
		if (params != null)
			platform = (NdThirdPartyPlatform)params.getExtra("ndThirdPartyPlatform");
		
		// An empty platform keeps the label and hint from dereferencing null when no parameter was
		// passed.
		if (platform == null) platform = new NdThirdPartyPlatform();
		
		PanelManager.takeParams(114);

		loading = true;
		needsRefresh = true;
		keepAlive = true;
		title = getContext().getString(R.string.third_party_bind_title);
		// The label is the bind title with the platform name appended directly.
		label = title + platform.getPlatformName();
		clickListener = new LoginClickListener2(this);
		dismissOnBack = true;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {
		accountInput = (EditText)view.findViewById(R.id.bind_account_input); 
		EmailAutoComplete.bind(accountInput);
		passwordInput = (EditText)view.findViewById(R.id.bind_password_input);
		
		hintText = (TextView)view.findViewById(R.id.bind_hint);
		hintText.setVisibility(View.GONE);
	}

	@Override
	protected final void onShowChanged(boolean showing, int index) {
		if (showing && platform != null) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(getContext().getString(R.string.platform_hint_format, platform.getPlatformName()));
		}
	}


	@Override
	public final NdFrameInnerContent selectIndex(int index) {
		EmailAutoComplete.bind(accountInput);
		return super.selectIndex(index);
	}

	
}
