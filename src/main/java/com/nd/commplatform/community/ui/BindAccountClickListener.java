/*
 * Checks the message text and, if it is not blank, disables the clicked view, raises the show
 * count and sends a fetchAccountInfo request whose result BindAccountCallback handles.
 */
package com.nd.commplatform.community.ui;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.StringIds;

final class BindAccountClickListener implements View.OnClickListener {
	final ThirdPlatformMessageContent content;

	BindAccountClickListener(final ThirdPlatformMessageContent content) {
		this.content = content;
	}

	@Override
	public final void onClick(View v) {
		String contentText = content.contentEdit.getText().toString();
		// Whitespace-only text counts as empty: it gets a toast and no request.
		if (contentText == null || contentText.trim().equals("".trim())) {
			Toast.makeText(content.getContext(), StringIds.nd3InviteNullTisp,
					Toast.LENGTH_LONG).show();
			return;
		}

		v.setEnabled(false);
		content.updateShowCount(true);

		BindAccountCallback callback = new BindAccountCallback(this, v);
		content.callback = callback;
		content.addCallback(0, callback);

		// The platform id string is parsed as an int, so a non-numeric id throws
		// NumberFormatException here.
		CommPlatformFacade.getInstance().fetchAccountInfo(
				content.userInfoList.getUserId(),
				Integer.parseInt(content.platform.getPlatformId()), contentText,
				content.getContext(), callback);
	}
}
