/*
 * Callback pair used by ViewBindingAdapter: build a holder once per new row view, then bind each
 * data item to it.
 */
package com.nd.commplatform.uap.widget;

import android.view.View;

public interface ViewBinder {
	public Object createViewHolder(View view) ;
	
	/** 绑定数据记录到视图
	 * @param holder 视图持有者
	 * @param data 数据记录
	 */
	public void bindViewHolder(Object holder, Object data) ;
}
