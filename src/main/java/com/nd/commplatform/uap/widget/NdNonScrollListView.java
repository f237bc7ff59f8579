/*
 * Vertical LinearLayout used as a small list; its package-visible adapter field is read by
 * ListDataObserver, which rebinds the existing children on change.
 */
package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** 一个简单的使用LinearLayout作为容器实现的列表控件
 * 
 */
public class NdNonScrollListView extends LinearLayout {
	private OnClickListener clickListener ;
	ViewBindingAdapter adapter ;
	
	private ListDataObserver observer = new ListDataObserver(this) ;
	
	public NdNonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Orientation is forced to vertical after inflation, overriding any XML setting.
		setOrientation(LinearLayout.VERTICAL) ;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Keeps the listener in a field without passing it to the superclass, so the default view
		// click handling never sees it.
		this.clickListener = l ;
	}

}
