/*
 * Adds an untyped list of entries to the BaseRecord fields; the list is stored and returned as
 * given, so callers share it.
 */
package com.nd.commplatform.uap.model;

import java.util.List;

/** 详情列表项数据记录
 * 
 */
public class DetailListRecord extends BaseRecord {
	protected List entries ;

	public final List getEntries() {
		return entries;
	}
	public final void setEntries(List entries) {
		this.entries = entries;
	}
}
