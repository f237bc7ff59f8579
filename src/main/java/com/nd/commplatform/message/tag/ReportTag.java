/*
 * A type-102 tag; clicking it sends the tag's cached key through
 * CommPlatformFacade.fetchMessagesFor, and a ReportResultListener handles the reply.
 */
package com.nd.commplatform.message.tag;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdTag;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class ReportTag extends KeyedMessageTag {

	public ReportTag(MessageModel owner, NdTag tag) {
		super(owner, tag);
	}

	@Override
	public final void render(NdFrameInnerContent context) {
		buildKey();
		// busy keeps repeat clicks from sending again until ReportResultListener.onResult resets
		// it.
		if (key != null && !isBusy()) {
			setBusy(true);
			final int requestId = PanelManager.getTabId();
			final ReportResultListener resultListener = new ReportResultListener(
					this, context, requestId);
			final CommPlatformFacade facade = CommPlatformFacade.getInstance();
			context.updateShowCount(true);
			context.addGlobalCallback(resultListener);
			facade.fetchMessagesFor(key, context.getContext(), resultListener);
		}
	}

}
