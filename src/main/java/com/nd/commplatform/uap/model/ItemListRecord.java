/*
 * Adds an untyped list of items to the BaseRecord fields; the list is stored and returned as
 * given, so callers share it.
 */
package com.nd.commplatform.uap.model;

import java.util.List;

/** 一般列表项数据记录
 * 
 */
public class ItemListRecord extends BaseRecord {
	protected List items ;
	
	public final List getItems() {
		return items;
	}
	public final void setItems(List items) {
		this.items = items;
	}
	
}
