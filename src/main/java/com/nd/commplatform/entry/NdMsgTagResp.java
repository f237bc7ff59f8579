/*
 * Pairs a tag id with a tag name as two plain strings, set and read without checks.
 */
package com.nd.commplatform.entry;

public class NdMsgTagResp {
	private String tagId;
	private String tagName ;
	
	public final String getTagId() {
		return tagId;
	}
	public final void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public final String getTagName() {
		return tagName;
	}
	public final void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
