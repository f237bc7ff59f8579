/*
 * Keeps message text and its tags. setText reruns NdTag.parse on each call, so the tags follow the
 * latest text.
 */
package com.nd.commplatform.entry;

import java.util.List;

public class NdMsgContent {
	private String text ;
	private List tags;
	
	public final String getText() {
		return text;
	}
	public final void setText(String text) {
		this.text = text;
		tags =NdTag.parse(text);
	}
	public final List getTags() {
		return tags;
	}
}
