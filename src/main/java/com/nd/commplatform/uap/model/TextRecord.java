/*
 * Holds title, subtitle, content and an extra string for one item, plus an enabled flag, each read
 * and written without checks.
 */
package com.nd.commplatform.uap.model;

public class TextRecord {
	protected String title ;
	protected String subtitle ;
	protected String content ;
	/**
	 * Starts true and has no setter here, so isEnabled reports true unless a subclass or
	 * same-package code changes this protected field.
	 */
	protected boolean enabled = true ;
	/** Extra text kept for this item: the checksum or local path of its icon. */
	protected String extra ;
	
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
	public final String getExtra() {
		return extra;
	}
	public final void setExtra(String extra) {
		this.extra = extra;
	}
}
