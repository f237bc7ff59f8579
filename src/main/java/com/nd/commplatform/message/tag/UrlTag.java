/*
 * Opens the target named by the tag's first child through AppCenterBridge.openApp, and shows the
 * tag's text through the nd3ShowBbsDetail format string.
 */
package com.nd.commplatform.message.tag;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.entry.NdTag;
import com.nd.commplatform.webview.AppCenterBridge;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class UrlTag extends MessageTag {

	private String	target;
	
	public UrlTag(MessageModel owner, NdTag tag) {
		super(owner, tag);
		// The target is read only here, so a tag without children leaves target null and render
		// does nothing.
		List children = tag.getChildren();
		if (children != null && children.size() > 0) {
			target = (String) children.get(0);
		}
	}

	@Override
	public final String getText() {
		String attach = super.getText();
		return owner.getContext().getString(StringIds.nd3ShowBbsDetail, attach);
	}

	@Override
	public final void render(NdFrameInnerContent context) {
		if (target != null) {
			AppCenterBridge.openApp(target);
		}
	}

}
