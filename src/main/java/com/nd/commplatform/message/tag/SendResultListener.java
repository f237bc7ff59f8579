/*
 * Handles the reply to a SendTag request. It always calls updateShowCount(false) and clears the
 * busy flag first. A successful reply shows its name as a toast when present. When the id is 0,
 * the listener rebuilds the summary from every tag of the message and pops back to root. A nonzero
 * code is reported through showErrorCode.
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

final class SendResultListener extends NdCallbackListener {

	final SendTag					owner;

	private final NdFrameInnerContent	content;
	/**
	 * Tab id read when SendTag.render sent the request, used by popToRoot.
	 */
	private final int							requestId;

	SendResultListener(SendTag owner,
			NdFrameInnerContent content, int requestId) {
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
				if (Integer.parseInt(id) == 0) {
					// Every tag's text is joined except that each type-103 tag contributes the
					// nd3SendSuccess string, so tags "Gift " and a type-103 tag give "Gift " plus
					// that string.
					StringBuilder builder = new StringBuilder();
					List tags = owner.owner.getTags();
					for (int i = 0, count = tags.size(); i < count; ++i) {
						NdTag tag = (NdTag) tags.get(i);
						if (tag.getType() == 103) {
							builder.append(context.getString(StringIds.nd3SendSuccess));
						} else {
							builder.append(tag.getText());
						}
					}
					owner.owner.updateSummary(builder.toString());
					PanelManager.popToRoot(requestId);
				}
			}
		} else {
			ToastHelper.showErrorCode(context, code);
		}
	}

}
