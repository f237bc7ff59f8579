/*
 * Handles the reply to a NotifyTag request. Before checking the code, it calls
 * updateShowCount(false) and clears the tag's busy flag. A successful reply shows its name as a
 * toast when present. If the reply's id is 0, the listener also writes a new summary into the
 * owning message and pops the panel stack back to root. A nonzero code goes to showErrorCode
 * instead.
 */
package com.nd.commplatform.message.tag;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdMsgTagResp;
import com.nd.commplatform.entry.NdTag;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

final class NotifyResultListener extends NdCallbackListener {

	final NotifyTag						owner;
	private final NdFrameInnerContent	content;
	/**
	 * Tab id read by NotifyTag.render when the request was sent, later handed to popToRoot.
	 */
	private final int					requestId;

	NotifyResultListener(NotifyTag owner, NdFrameInnerContent content, int requestId) {
		this.owner = owner;
		this.content = content;
		this.requestId = requestId;
	}

	@Override
	public final void onResult(int code, Object obj) {
		NdMsgTagResp result = (NdMsgTagResp) obj;
		content.updateShowCount(false);
		owner.setBusy(false);
		final Context context = content.getContext();
		if (code == 0) {
			final String id = result.getTagId();
			final String name = result.getTagName();
			if (name != null) {
				ToastHelper.showToast(context, name);
			}

			if (id != null) {
				// Only an id that parses to 0 changes the summary; the first type-1 tag's text, or
				// "" without one, fills the nd3ActivityActionBtnTxt2 format string.
				if (Integer.parseInt(id) == 0) {
					String target = "";
					List tags = owner.owner.getTags();
					for (int i = 0, count = tags.size(); i < count; ++i) {
						NdTag tag = (NdTag) tags.get(i);
						if (tag.getType() == 1) {
							target = tag.getText();
							break;
						}
					}
					target = context.getString(StringIds.nd3ActivityActionBtnTxt2, target);
					owner.owner.updateSummary(target);
					PanelManager.popToRoot(requestId);
				}
			}
		} else {
			ToastHelper.showErrorCode(context, code);
		}
	}

}
