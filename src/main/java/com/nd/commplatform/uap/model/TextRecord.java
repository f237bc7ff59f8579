package com.nd.commplatform.uap.model;

public class TextRecord {
	protected String title ;
	protected String subtitle ;
	protected String content ;
	protected boolean enabled = true ;
	
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getSubtitle() {
		return subtitle;
	}
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public final String getContent() {
		return content;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final boolean isEnabled() {
		return enabled;
	}
}
