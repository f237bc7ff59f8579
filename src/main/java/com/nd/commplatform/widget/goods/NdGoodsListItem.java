/*
 * Goods list row layout that, once inflated from XML, caches its name, price, description, icon
 * and badge child views in public fields, so list-filling code can set data without looking them
 * up each time.
 */
package com.nd.commplatform.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

/**
 * 类说明：商品列表项单元
 */
public class NdGoodsListItem extends RelativeLayout {

	/**
	 * Filled from the flag image id; all five view fields are null until onFinishInflate runs.
	 */
	public ImageView badgeView;
	public ImageView iconView;
	public TextView  descView;
	public TextView  nameView;
	public TextView  priceView;
	
	public NdGoodsListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdGoodsListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The super call runs first so the children exist before the lookups. Any id absent from
		// the layout leaves its field null.
		super.onFinishInflate();
		
		// 获得商品列表项单元的各子视图引用，以辅助数据装载
		nameView  = (TextView)  findViewById(ViewIds.ndGoodsNameTxt);
		priceView = (TextView)  findViewById(ViewIds.ndGoodsPriceTxt);
		descView  = (TextView)  findViewById(ViewIds.ndGoodsContent);
		iconView  = (ImageView) findViewById(ViewIds.ndGoodsImage);
		badgeView = (ImageView) findViewById(ViewIds.ndGoodsFlagImage); 
	}
	
}
