/*
 * Category row view with an image and a name, both found by id once inflated and exposed as public
 * fields for an adapter to fill.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

public class NdCategoryPlusImageItem extends RelativeLayout {

    public ImageView icon;
    public TextView title;

    public NdCategoryPlusImageItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NdCategoryPlusImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both fields stay null until this runs; the name uses the same view id as NdCategoryItem.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        icon = (ImageView) findViewById(ViewIds.nd3CategoryImage);
        title = (TextView) findViewById(ViewIds.nd3CategoryName);

    }
}
