/*
 * Extends NdPageList with a paging cursor string and an untyped data payload, which callers set
 * and read themselves.
 */
package com.nd.commplatform.entry;

/**
 * 排行榜结果列表
 * 
 */
public class NdRankPageList extends NdPageList {
	private String cursor;
	private Object data;

	final public void setData(Object data) {
		this.data = data;
	}

	final public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	final public Object getData() {
		return data;
	}

	final public String getCursor() {
		return cursor;
	}
}
