/*
 * Opens the profile named by the tag's first child, and shows the tag's text through the
 * nd3ViewResources format string.
 */
package com.nd.commplatform.message.tag;

import com.nd.commplatform.friend.ui.ProfileNavigator;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.entry.NdTag;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class ProfileTag extends MessageTag {

	private String	target;
	
	public ProfileTag(MessageModel owner, NdTag tag) {
		super(owner, tag);
	}

	@Override
	public final String getText() {
		// The raw tag text is the format argument, resolved with the model's context rather than
		// the render context.
		String attach = super.getText();
		return owner.getContext().getString(StringIds.nd3ViewResources, attach);
	}

	@Override
	public final void render(NdFrameInnerContent context) {
		List children = tag.getChildren();
		if (children != null && children.size() > 0) {
			target = (String) children.get(0);
		}
		if (target != null) {
			ProfileNavigator.openProfile(target);
		}
	}

}
