/*
 * Bind-phone form inflated from ndBindPhoneNumber with a phone input and a code input. The static
 * submit checks that the phone number is present and has 11 digits and that the code is present,
 * toasting the first failure. On success it stores the number, error code 0 and an empty
 * description as params under id 10003, the id ResultMessageFrame reads, and replaces the panel
 * with 4004.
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
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.ToastHelper;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PhoneCodeFrame extends NdFrameInnerContent {
	
	EditText phoneInput;

	EditText codeInput;

	private View sendCodeButton;

	private TextView titleView;

	private View nextButton;

	public PhoneCodeFrame(Context context) {
		super(context);
	}
	
	// validates the phone number and code, then shows the result panel
	static void submit(PhoneCodeFrame frame) {
		// Trimmed once here; the trimmed text is both validated and passed on, so a number typed
		// with surrounding spaces arrives without them.
		String text = frame.phoneInput.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			// Same rule as in AccountBindFrame: exactly 11 characters, each '0' to '9'; for "123
			// 4567890" the loop stops at the space.
			boolean isNumeric = text.length() == 11;
			for (int index = 0; index < text.length(); index++) {
				if (text.charAt(index) < '0' || text.charAt(index) > '9') {
					isNumeric = false;
					break;
				}
			}
			if (!isNumeric) {
				ToastHelper.showToast(frame.getContext(), StringIds.ndBindPhoneNumberErrorInvalidNumber);
				return;
			}
			if (TextUtils.isEmpty(frame.codeInput.getText().toString().trim())) {
				ToastHelper.showToast(frame.getContext(), StringIds.ndBindPhoneNumberErrorEmptyCode);
				return;
			}
			// errCode is stored as a boxed Integer, and ResultMessageFrame unboxes it with a cast.
			PanelParams params = new PanelParams(10003, (byte) 0);
			params.putExtra("errCode", Integer.valueOf(0));
			// The result carries the entered number and error code 0.
			params.putExtra("phoneNumber", text);
			params.putExtra("errDesc", "");
			PanelManager.replacePanel(4004, params);
			return;
		}
		// Reached only when the trimmed phone text is empty.
		ToastHelper.showToast(frame.getContext(), StringIds.ndBindPhoneNumberErrorEmptyNumber);
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.ndBindPhoneNumber, null);
	}
	
	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.ndBindPhoneEntryTitle);
		keepAlive = false;
		title = "";
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}
	
	@Override
	protected final void onViewCreated(View contentView) {
		phoneInput = (EditText)contentView.findViewById(ViewIds.ndBindPhoneNumberBindEditPhoneNumber);
		codeInput = (EditText)contentView.findViewById(ViewIds.ndBindPhoneNumberBindEditCode);
		sendCodeButton = contentView.findViewById(ViewIds.ndBindPhoneNumberGain);
		sendCodeButton.setOnClickListener(new ENoOpClickListener(this));
		titleView = (TextView)contentView.findViewById(ViewIds.ndBindPhoneNumberGainText);
		nextButton = contentView.findViewById(ViewIds.ndBindPhoneNumberBind);
		nextButton.setOnClickListener(new EActionClickListener(this));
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
