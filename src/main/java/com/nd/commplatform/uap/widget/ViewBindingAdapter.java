/*
 * Adapter that inflates one row layout and delegates holder creation and data binding to a
 * ViewBinder, keeping the holder in the row view's tag for reuse.
 */
package com.nd.commplatform.uap.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** 一个使用{@link ViewBinder}来关联列表数据和界面的适配器实现
 * 
 */
public class ViewBindingAdapter extends BaseAdapter {
	private LayoutInflater inflater ;
	private int layoutRes ;
	private ViewBinder binder ;
	private List items ;

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items != null ? items.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null ;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 创建一个行数据显示视图
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null) ;
			// The holder is created once per new view and kept in its tag; recycled views reuse
			// it, so bindViewHolder must accept whatever createViewHolder returned.
			convertView.setTag(binder.createViewHolder(convertView)) ;
		}
		
		// 绑定数据
		if (binder != null) {
			Object holder = convertView.getTag() ;
			Object data = getItem(position) ;
			
			binder.bindViewHolder(holder, data) ;
		}
		
		return convertView;
	}

	
}
