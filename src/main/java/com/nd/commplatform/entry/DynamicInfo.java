/*
 * Carries one feed entry: title, author, summary, link, image address, a count and a message body.
 * Setters store values as given with no checks. The message body is held by reference, so changes
 * made later through that NdMsgContent object show here too.
 */
package com.nd.commplatform.entry;

public class DynamicInfo {
	private String title;
	private String author;
	private String summary;
	private String link;
	private String  imageUrl;
	/**
	 * count starts at 0 and is not range checked, so negative values are kept.
	 */
	private int  count;
	private NdMsgContent msgContent;

	public final String getTitle() {
		return title;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setMsgContent(NdMsgContent msgContent) {
		this.msgContent = msgContent;
	}
	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final NdMsgContent getMsgContent() {
		return msgContent;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final String getLink() {
		return link;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final int getCount() {
		return count;
	}

	public final String getImageUrl() {
		return imageUrl;
	}
}
