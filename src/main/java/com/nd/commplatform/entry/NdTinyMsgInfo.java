/*
 * Plain holder for one short message with a time, title, summary and NdMsgContent body; the title
 * can be set but has no getter, so callers read back only time, summary and content.
 */
package com.nd.commplatform.entry;

/**
 * 小纸条信息
 * 
 */
public class NdTinyMsgInfo {
	private String time;
	private String title;
	private String summary;
	private NdMsgContent content;

	final public String getSummary() {
		return summary;
	}

	final public void setContent(NdMsgContent content) {
		this.content = content;
	}

	final public void setTitle(String title) {
		this.title = title;
	}

	final public NdMsgContent getContent() {
		return content;
	}

	final public void setSummary(String summary) {
		this.summary = summary;
	}

	final public String getTime() {
		return time;
	}

	final public void setTime(String time) {
		this.time = time;
	}
}
