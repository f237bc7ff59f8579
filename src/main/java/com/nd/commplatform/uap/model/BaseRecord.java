/*
 * Plain data holder for a titled record: a title, a summary, a count and one LabelRecord of
 * detail, each set and read through final accessors that do no checks.
 */
package com.nd.commplatform.uap.model;

/** 基础数据记录
 * 
 */
public class BaseRecord {
	protected LabelRecord detail ;
	protected String title ;
	protected String summary ;
	protected int count ;
	
	public final void setDetail(LabelRecord detail) {
		this.detail = detail;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final int getCount() {
		return count;
	}
	public final void setSummary(String summary) {
		this.summary = summary;
	}
	public final LabelRecord getDetail() {
		return detail;
	}
	public final String getTitle() {
		return title;
	}
	public final String getSummary() {
		return summary;
	}
	/** The activity's text, kept in the detail record. */
	public final String getText() {
		// Returns null when no detail record has been set, instead of dereferencing it.
		return detail == null ? null : detail.getText();
	}
	/** The activity's image, whose address the detail record keeps as its code. */
	public final String getImageUrl() {
		// Same null guard as getText, but the value is read from the detail's code field.
		return detail == null ? null : detail.getCode();
	}
}
