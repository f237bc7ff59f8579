/*
 * Base of every clickable tag: it holds the owning MessageModel and the source NdTag, exposes the
 * tag's type and text, and leaves the click action, render, to subclasses.
 */
package com.nd.commplatform.message.tag;

import com.nd.commplatform.entry.NdTag;
import com.nd.commplatform.widget.NdFrameInnerContent;

public abstract class MessageTag {

	protected MessageModel	owner;
	protected NdTag			tag;

	public MessageTag(MessageModel owner, NdTag tag) {
		this.owner = owner;
		this.tag = tag;
	}

	public abstract void render(NdFrameInnerContent context);

	public final int getType() {
		return tag.getType();
	}

	public String getText() {
		return tag.getText();
	}
}
