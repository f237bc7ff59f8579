/*
 * Shows the result message for a phone number action from params under id 10003, the id
 * PhoneCodeFrame.submit writes. Each time the frame is shown, it reads the error code, number and
 * description. It formats the success or fail string with the number and the user token from
 * CommPlatformFacade, sets the text and removes the params.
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

public class ResultMessageFrame extends NdFrameInnerContent {
	
	private TextView messageView;

	public ResultMessageFrame(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.ndUnbindPhoneNumberResult, null);
	}
	
	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = "";
		keepAlive = false;
		title = "";
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}
	
	@Override
	protected final void onViewCreated(View contentView) {
		messageView = (TextView)contentView.findViewById(ViewIds.ndUnbindPhoneNumberResultTip);
	}
	
	@Override
	protected final void onShowChanged(boolean isShow, int flag) {
		clearFocus();
		if (isShow) {
			PanelParams params = PanelManager.getParams(10003);
			// Without params, the view keeps its previous message unchanged.
			if (params != null) {
				// The cast unboxes errCode, so the params must carry it as an Integer;
				// PhoneCodeFrame.submit always does.
				int errorCode = (Integer)params.getExtra("errCode");
				String phoneNumber = (String)params.getExtra("phoneNumber");
				String errorDesc = (String)params.getExtra("errDesc");
				String text = null;
				if (errorCode == 0) {
					// Unlike BindSuccessFrame, this formats the full number, so no minimum length
					// is needed here.
					text = getContext().getString(StringIds.ndUnbindPhoneResultSuccessFormat, phoneNumber, CommPlatformFacade.getInstance().getUserToken());
				} else {
					text = getContext().getString(StringIds.ndUnbindPhoneResultFailFormat, phoneNumber, CommPlatformFacade.getInstance().getUserToken(), errorDesc);
				}
				messageView.setText(text);
				// Removed after use, so a later show does not format the same result again.
				PanelManager.removeParams(params);
			}
		}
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
