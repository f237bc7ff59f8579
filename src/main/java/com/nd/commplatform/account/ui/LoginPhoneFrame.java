/*
 * Phone registration form inflated from nd3AccountRegisterPhone, with a phone input and a code
 * input that PhoneLoginSubmitListener validates when the skip view is clicked. The fromLogin flag
 * is read from params at id 10001 each time the frame is shown. The listeners share this flag, and
 * it decides how the back key and the base clickListener, PhoneLoginConfirmListener, leave the
 * panel. keepAlive is set true here.
 */
package com.nd.commplatform.account.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class LoginPhoneFrame extends NdFrameInnerContent {
	
	private View headerView;
	private ImageView backIcon;
	private ImageView clearIcon;
	private ImageView helpIcon;
	private View phoneArea;
	private View passwordArea;
	/**
	 * Package-private, like fromLogin, so the listeners in this package can read them; null until
	 * onViewCreated.
	 */
	EditText phoneInput;
	EditText codeInput;
	private View skipButton;
	private View submitButton;
	private TextView titleView;
	
	/**
	 * True only while the last show found params at 10001 whose fromLogin extra was true; reset to
	 * false on every show.
	 */
	boolean fromLogin;


	public LoginPhoneFrame(Context context) {
		super(context);
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3AccountRegisterPhone, null);
	}
	
	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = false;
		label = "";
		keepAlive = true;
		title = getContext().getString(StringIds.nd3AccountRegisterPhone);
		clickListener = new PhoneLoginConfirmListener(this);
		dismissOnBack = false;
		scrollable = true;
	}
	
	@Override
	protected final void onViewCreated(View contentView) {
		headerView = contentView.findViewById(ViewIds.nd3AccountRegisterPhoneHeader);
		backIcon = (ImageView)contentView.findViewById(ViewIds.nd3AccountRegisterPhoneBack);
		clearIcon = (ImageView)contentView.findViewById(ViewIds.nd3AccountRegisterPhoneClear);
		helpIcon = (ImageView)contentView.findViewById(ViewIds.nd3AccountRegisterPhoneHelp);
		passwordArea = contentView.findViewById(ViewIds.nd3AccountRegisterPhonePassword);
		phoneInput = (EditText)contentView.findViewById(ViewIds.nd3AccountRegisterPhonePhone);
		phoneArea = contentView.findViewById(ViewIds.nd3AccountRegisterPhoneLayout);
		codeInput = (EditText)contentView.findViewById(ViewIds.nd3AccountRegisterPhoneCode);
		submitButton = contentView.findViewById(ViewIds.nd3AccountRegisterPhoneGain);
		// The view stored as submitButton gets the no-op EmptyClickListener, while the skip view
		// gets PhoneLoginSubmitListener, which validates the input and posts the result.
		submitButton.setOnClickListener(new EmptyClickListener(this));
		titleView = (TextView)contentView.findViewById(ViewIds.nd3AccountRegisterTitlebar);
		skipButton = contentView.findViewById(ViewIds.nd3AccountRegisterPhoneSkip);
		skipButton.setOnClickListener(new PhoneLoginSubmitListener(this));
	}
	
	@Override
	protected final void onShowChanged(boolean isShow, int flag) {
		clearFocus();
		// Both areas are made visible on show and on hide alike, before the isShow check.
		passwordArea.setVisibility(View.VISIBLE);
		phoneArea.setVisibility(View.VISIBLE);
		if (isShow) {
			fromLogin = false;
			PanelParams params = PanelManager.getParams(10001);
			if (params != null) {
				fromLogin = (Boolean)params.getExtra("fromLogin");
				PanelManager.removeParams(params);
			}
			
			// A refresh is requested only outside the login path: needsRefresh, which
			// prepareLayout left false, is set true and requestUpdate is called.
			if (!fromLogin) {
				needsRefresh = true;
				requestUpdate();
			}
		}
	}
	
	@Override
	public final NdFrameInnerContent selectIndex(int index) {
		return super.selectIndex(index);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back finishes the panel only when fromLogin is true; otherwise every key, back included,
		// goes to the base class.
		if (fromLogin) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				PanelManager.finishPanel();
				handled = true;
				break;
			default:
				break;
			}
		}
		return handled ? handled : super.onKeyDown(keyCode, event);
	}
}
