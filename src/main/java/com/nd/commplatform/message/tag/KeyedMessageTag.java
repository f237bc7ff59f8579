/*
 * Base for tags that send a request keyed by their contents: it caches the key and holds a busy
 * flag. Subclasses set the flag before a request, and their listeners clear it when the reply
 * arrives.
 */
package com.nd.commplatform.message.tag;

import com.nd.commplatform.entry.NdTag;

import java.util.Iterator;
import java.util.List;

public abstract class KeyedMessageTag extends MessageTag {
	protected boolean	busy	= false;
	protected String	key;

	public KeyedMessageTag(MessageModel owner, NdTag tag) {
		super(owner, tag);
	}

	protected final void setBusy(boolean busy) {
		this.busy = busy;
	}

	// key is the tag type followed by each child, separated by '|'
	protected final void buildKey() {
		// Built once and then cached: a type-103 tag with children "a" and "b" yields "103|a|b",
		// and a tag with no children yields just "103".
		if (key == null) {
			StringBuilder keyBuilder = new StringBuilder();
			keyBuilder.append(String.valueOf(tag.getType()));
			for (Iterator i = ((List) tag.getChildren()).iterator(); i.hasNext();) {
				keyBuilder.append("|");
				keyBuilder.append((String) i.next());
			}
			key = keyBuilder.toString();
		}
	}

	protected final boolean isBusy() {
		return busy;
	}
}
