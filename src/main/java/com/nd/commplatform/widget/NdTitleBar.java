/*
 * A title bar that builds its children in code: a left button, a right button and, between them, a
 * single-line title that ends in an ellipsis when it is too long. Both constructors run the same
 * setup. Callers then fill the bar through setTitle, setLeftButton and setRightButton. The title's
 * container finds its place through the buttons' view ids.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StyleIds;
import com.nd.commplatform.res.ViewIds;

public class NdTitleBar extends RelativeLayout {
	
	private Button leftButton;
	private Button rightButton;
	
	private TextView titleView;
	
	
	
	public NdTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public NdTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * The buttons must get their ids and be added before the container, whose RIGHT_OF and LEFT_OF
	 * rules name those ids. The 10 px margins are raw pixels, while setTextSize(16f) is in scaled
	 * pixels.
	 */
	private void initViews() {
		setBackgroundResource(DrawableIds.nd3TitleBarBg);
		LayoutParams lp;
		Context context = super.getContext();
		
		leftButton = new Button(context);
		leftButton.setId(ViewIds.nd3TitleBarButtonLeft);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		lp.setMargins(10, 0, 0, 0);
		addView(leftButton, lp);
		this.leftButton.setTextSize(16f);
		this.leftButton.setTextColor(0xFFFFFFFF);
		this.leftButton.setBackgroundResource(DrawableIds.nd3TitleBarReturnBtnXml);
		this.leftButton.setGravity(Gravity.CENTER);
		
		rightButton = new Button(context);
		rightButton.setId(ViewIds.nd3TitleBarButtonRight);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		lp.setMargins(0, 0, 10, 0);
		addView(rightButton, lp);
		this.rightButton.setTextColor(0xFFFFFFFF);
		this.rightButton.setTextSize(16f);
		this.rightButton.setBackgroundResource(DrawableIds.nd3TitleBarActionBtnXml);
		
		// The container fills the gap between the two buttons, so CENTER_IN_PARENT centers the
		// title within that gap. The ellipsis cuts the title at the gap's edge instead of letting
		// it run over a button.
		RelativeLayout container = new RelativeLayout(context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RIGHT_OF, ViewIds.nd3TitleBarButtonLeft);
		lp.addRule(LEFT_OF, ViewIds.nd3TitleBarButtonRight);
		lp.addRule(CENTER_VERTICAL);
		addView(container, lp);
		
		titleView = new TextView(context);
		titleView.setId(ViewIds.nd3TitleBarTitle);
		titleView.setSingleLine();
		titleView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextAppearance(context, StyleIds.nd3Textview0);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		container.addView(titleView, lp);
	}
	
	/**
	 * Hiding uses INVISIBLE, not GONE, so a hidden button keeps its space and the title's bounds
	 * stay the same. When a button is hidden, its earlier text and listener are left in place.
	 */
	private static void setButton(Button button, boolean show, String text, OnClickListener listener) {
		if (!show) {
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			button.setOnClickListener(listener);
		}
	}
	
	public final void setTitle(String title) {
		this.titleView.setText(title);
	}
	
	public final void setLeftButton(boolean show, String text, OnClickListener listener) {
		setButton(leftButton, show, text, listener);
	}

	public final void setRightButton(boolean show, String text, OnClickListener listener) {
		setButton(rightButton, show, text, listener);
	}
	
}
