/*
 * Category row view that finds its title text once inflated, so callers can set it through
 * titleView.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

public class NdCategoryItem extends RelativeLayout {
	public TextView titleView;

        public NdCategoryItem(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public NdCategoryItem(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

    /**
     * titleView stays null until inflation completes, so it must not be used before then.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(ViewIds.nd3CategoryName);
    }
}
