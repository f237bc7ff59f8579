package com.nd.commplatform.friend;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FriendSectionSwitcher extends ViewGroup implements View.OnClickListener {

	private FriendSectionSwitcher.OnSwitchSectionListener sectionListener;
	private String[] sections;
	int sectionCount;

	public FriendSectionSwitcher(Context context, AttributeSet atts) {
		super(context, atts);
		this.sectionCount = 0;
		this.initViews();
	}

	public FriendSectionSwitcher(Context context, AttributeSet atts, int defStyle) {
		super(context, atts, defStyle);
		this.sectionCount = 0;
		this.initViews();
	}
	
	private int computeStep(int height1, int height2) {
		int step = (height2 - height1) / (2 * this.measureItemHeight());
		if (step <= 0) {
			step = 1;
		}
		return step;
	}
	
	private void initViews() {
		this.setFocusable(false);
		this.setBackgroundColor(Color.rgb('\u0000', '\u0000', '\u0000'));
		this.setBackgroundAlpha(true);

		for (int i = 0; i < 27; ++i) {
			TextView textview = new TextView(super.getContext());
			textview.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
			textview.setPadding(0, 0, 0, 0);
			textview.setGravity(Gravity.CENTER);
			textview.setTextColor(Color.rgb('\u0000', '\u0000', '\u0000'));
			textview.setOnClickListener(this);
			this.addView(textview);
		}

	}

	private void setBackgroundAlpha(boolean hidden) {
		Drawable backgrd = super.getBackground();
		if (backgrd != null) {
			backgrd.mutate().setAlpha(hidden ? 0 : 127);
		}

		this.invalidate();
	}

	private int measureItemHeight() {
		TextView text = (TextView) this.getChildAt(0);
		float ascent = -text.getPaint().ascent();
		int h = (int) Math.ceil(ascent + text.getPaint().descent()) + this.getPaddingTop() + this.getPaddingBottom();
		return h;
	}

	public final void setSectionListener(FriendSectionSwitcher.OnSwitchSectionListener listener) {
		this.sectionListener = listener;
	}

	public final void setSections(String[] section) {
		this.sections = section;
		this.requestLayout();
		this.invalidate();
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case 0:
			this.setBackgroundAlpha(false);
			break;
		case 1:
			this.setBackgroundAlpha(true);
		default:
			break;
		}

		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onClick(View v) {

        Integer section;
        if (v instanceof TextView && this.sectionListener != null)
        {
            section = (Integer) v.getTag();
            if (section != null)
            {
            	this.sectionListener.onSectionSelected(section.intValue());
            }
        }
        
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int sectionNum;
		int layoutHeight;

        sectionNum = 0;
        layoutHeight = 0;

        if (this.sections != null)
        {
            sectionNum = Math.min(this.computeStep(top, bottom), this.sections.length);
        }

        int itemHeight;
        if (sectionNum > 0)
        {
            itemHeight = (int)Math.round((double)(bottom - top) / (double)sectionNum);
        }
        else
        {
            itemHeight = 0;
        }

        int step;
        this.sectionCount = sectionNum;
        int width = right - left;

        for (int i = 0; i < sectionNum; i++)
        {
            TextView item = (TextView) this.getChildAt(i);
            item.layout(0, layoutHeight, width, layoutHeight + itemHeight);
            // when not all sections fit, only every step-th one gets a label
            step = 1;
            if (this.sections != null && this.sections.length > 0)
            {
                step = Math.round((float) this.sections.length / sectionNum);
            }
            if (step <= 0)
            {
                step = 1;
            }

            int sectionIndex = i * step;
            item.setTag(Integer.valueOf(sectionIndex));
            if (this.sections != null && sectionIndex < this.sections.length)
            {
                item.setText(this.sections[sectionIndex]);
            }
            else
            {
                item.setText(null);
            }

            layoutHeight += itemHeight;
        }

        for (int i = sectionNum; i < 27; i++)
        {
            TextView item = (TextView) this.getChildAt(i);
            item.layout(-1, -1, -1, -1);
        }
        
	}
	
	
	@Override
	protected void onMeasure(int widthMeas, int heightMeas) {
		
		// Measure Width
        int measuredWidth = 0;
        int mode = MeasureSpec.getMode(widthMeas);
        int size = MeasureSpec.getSize(widthMeas);
        TextView com_item;

        if (mode == 1073741824) {
            measuredWidth = size;
        } else {
            com_item = (TextView) this.getChildAt(0);
            measuredWidth = ((int) com_item.getPaint().measureText("H") + this.getPaddingLeft() + this.getPaddingRight()) * 4;
            if (mode == -2147483648) {
                measuredWidth = Math.min(measuredWidth, size);
            }
        }

        // Measure Height
        int measuredHeight = 0;
        int mode2 = MeasureSpec.getMode(heightMeas);
        int size2 = MeasureSpec.getSize(heightMeas);
        int com_sectionNum;
        int com_measuredHeightInner;
        int com_iWidthSpec;
        int com_iHeightSpec;

        if (mode2 == 1073741824) {
            measuredHeight = size2;
        } else {
            if (this.sections != null) {
                measuredHeight = this.measureItemHeight() * this.sections.length;
            } else {
                measuredHeight = this.measureItemHeight() * 27;
            }
            if (mode2 == -2147483648) {
                measuredHeight = Math.min(measuredHeight, size2);
            }
        }
        this.setMeasuredDimension(measuredWidth, measuredHeight);
        com_sectionNum = 0;
        com_measuredHeightInner = 0;
        if (this.sections != null) {
            com_sectionNum = Math.min(this.computeStep(0, measuredHeight), this.sections.length);
        }

        measuredHeight = com_sectionNum > 0 ? (int) Math.round((double) measuredHeight / com_sectionNum) : com_measuredHeightInner;
        com_iWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824);
        com_iHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, 1073741824);
        for (int i = 0, len = this.getChildCount(); i < len; i++) {
            com_item = (TextView) this.getChildAt(i);
            com_item.measure(com_iWidthSpec, com_iHeightSpec);
        }
	}

	/**
	 * section is an index into the switcher's sections array.
	 */
	public interface OnSwitchSectionListener
	{
	  public abstract void onSectionSelected(int section);
	}
}
