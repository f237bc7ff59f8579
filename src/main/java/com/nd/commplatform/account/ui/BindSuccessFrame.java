/*
 * Shows the result of binding a phone number. postResult packs a login flag, error code 0, the
 * number and a description into params under id 10002 and replaces the panel with 4002. When this
 * frame is shown, onShowChanged reads those params, removes them and formats the message. goBack
 * serves both the confirm button and the back key.
 */
package com.nd.commplatform.account.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class BindSuccessFrame extends NdFrameInnerContent {
	
	private TextView messageView;
	private View okButton;
	private boolean fromLogin;
	private int errorCode;
	private String phoneNumber;
	private String errorDesc;
	
	private void setMessage(CharSequence text) {
		messageView.setText(text);
	}

	public BindSuccessFrame(Context context) {
		super(context);
	}
	
	/**
	 * Always records error code 0, so a frame shown through this method always takes the
	 * success-message branch.
	 */
	public static void postResult(boolean fromLogin, String phoneNumber, String description) {
		PanelParams params = new PanelParams(10002, (byte) 0);
		params.putExtra("fromLogin", Boolean.valueOf(fromLogin));
		params.putExtra("errCode", Integer.valueOf(0));
		params.putExtra("phoneNumber", phoneNumber);
		params.putExtra("errDesc", description);
		PanelManager.replacePanel(4002, params);
	}
	
	/**
	 * Only a successful result that came from login finishes the panel; a failure, or a success
	 * outside login, calls pushParams(null) instead.
	 */
	final void goBack() {
		if (errorCode == 0) {
			if (fromLogin) {
				PanelManager.finishPanel();
			} else {
				PanelManager.pushParams(null);
			}
		} else {
			PanelManager.pushParams(null);
		}
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.ndBindPhoneNumberResult, null);
	}
	
	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = false;
		label = "";
		keepAlive = false;
		title = "";
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}
	
	@Override
	protected final void onViewCreated(View contentView) {
		messageView = (TextView)contentView.findViewById(ViewIds.ndBindPhoneNumberResultContent);
		okButton = contentView.findViewById(ViewIds.ndBindPhoneNumberResultConfirm);
		okButton.setOnClickListener(new BackClickListener(this));
	}
	
	@Override
	protected final void onShowChanged(boolean isShow, int flag) {
		clearFocus();
		if (isShow) {
			// Fields are reset before reading, so a show without params at id 10002 keeps no
			// values from an earlier result; the message text itself is not cleared in that case.
			fromLogin = false;
			errorCode = 0;
			phoneNumber = "";
			errorDesc = "";
			PanelParams params = PanelManager.getParams(10002);
			if (params != null) {
				// The casts unbox the extras, so all four keys must be present with the right
				// types; postResult always sets all four.
				fromLogin = (Boolean)params.getExtra("fromLogin");
				errorCode = (Integer)params.getExtra("errCode");
				phoneNumber = (String)params.getExtra("phoneNumber");
				errorDesc = (String)params.getExtra("errDesc");				
				PanelManager.removeParams(params);
				if (errorCode == 0) {				
					// Only the first three characters and characters 8 to 10 of the number are
					// shown, which needs at least 11 characters; for 12345678901 the arguments are
					// 123 and 901.
					setMessage(getContext().getString(StringIds.ndBindPhoneResultSuccessFormat, 
							phoneNumber.substring(0, 3), phoneNumber.substring(8, 11), CommPlatformFacade.getInstance().getUserToken()));
				} else {
					setMessage(getContext().getString(StringIds.ndBindPhoneResultFailFormat, 
							phoneNumber.substring(0, 3), phoneNumber.substring(8, 11), CommPlatformFacade.getInstance().getUserToken(), errorDesc));
				}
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
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			handled = true;
			break;
		default:
			break;
		}
		// Back is always consumed here through goBack; other keys go to the base class.
		return handled ? handled : super.onKeyDown(keyCode, event);
	}

}
