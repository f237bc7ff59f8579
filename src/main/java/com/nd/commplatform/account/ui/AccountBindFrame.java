/*
 * Collects an account name, an 11-digit phone number and a code in a form inflated from
 * nd3AccountBind. The static submit checks them in order and, on success, replaces the current
 * panel with panel 4006 without params. Each failed check shows one toast and leaves the form as
 * it is. onViewCreated looks up the three EditText fields and puts click listeners on the next and
 * back views.
 */
package com.nd.commplatform.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.ToastHelper;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AccountBindFrame extends NdFrameInnerContent {
	
	/**
	 * Package-private so that submit, which is static, can read the three inputs of the frame it
	 * is given; all three stay null until onViewCreated runs.
	 */
	EditText accountInput;
	
	EditText phoneInput;
	
	EditText codeInput;
	
	private View nextButton;
	
	private TextView titleView;
	
	private View backButton;
	
	public AccountBindFrame(Context context) {
		super(context);
	}
	
	// validates account, phone number and code, then moves to the next panel
	static void submit(AccountBindFrame frame) {
		// Checks run in a fixed order: account, phone present, phone format, then code. The first
		// failure shows its toast and stops. The empty-phone toast at the end of the else branch
		// is reached only when the trimmed phone text is empty.
		if (TextUtils.isEmpty(frame.accountInput.getText().toString().trim())) {
			ToastHelper.showToast(frame.getContext(), StringIds.ndFindPasswordErrorEmptyAccount);
		} else {
			String text = frame.phoneInput.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				// A number is valid only if it has exactly 11 characters after trimming and each
				// is '0' to '9': " 12345678901 " passes, "1234567890" fails on length, and
				// "1234567890x" fails in the loop.
				boolean isNumeric = text.length() == 11;
				for (int index = 0; index < text.length(); index++) {
					if (text.charAt(index) < '0' || text.charAt(index) > '9') {
						isNumeric = false;
						break;
					}
				}
				if (!isNumeric) {
					ToastHelper.showToast(frame.getContext(), StringIds.ndFindPasswordErrorInvalidNumber);
					return;
				}
				if (TextUtils.isEmpty(frame.codeInput.getText().toString().trim())) {
					ToastHelper.showToast(frame.getContext(), StringIds.ndFindPasswordErrorEmptyCode);
					return;
				}
				PanelManager.replacePanel(4006, null);
				return;
			}
			ToastHelper.showToast(frame.getContext(), StringIds.ndFindPasswordErrorEmptyNumber);
		}
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3AccountBind, null);
	}
	
	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.ndFindPasswordTitle);
		keepAlive = false;
		title = "";
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}
	
	@Override
	protected final void onViewCreated(View contentView) {
		accountInput = (EditText)contentView.findViewById(ViewIds.nd3AccountBindBindAccount);
		phoneInput = (EditText)contentView.findViewById(ViewIds.nd3AccountBindPhone);
		codeInput = (EditText)contentView.findViewById(ViewIds.nd3AccountBindCode);
		nextButton = contentView.findViewById(ViewIds.nd3AccountBindYes);
		// The next button runs the submit action; the back button gets a no-op listener.
		nextButton.setOnClickListener(new FActionClickListener(this));
		titleView = (TextView)contentView.findViewById(ViewIds.nd3AccountBindBindContent);
		backButton = contentView.findViewById(ViewIds.nd3AccountBindNo);
		backButton.setOnClickListener(new FNoOpClickListener(this));
	}
	
	@Override
	protected final void onShowChanged(boolean isShow, int flag) {
		clearFocus();
	}
	
	@Override
	public final NdFrameInnerContent selectIndex(int index) {
		return super.selectIndex(index);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
