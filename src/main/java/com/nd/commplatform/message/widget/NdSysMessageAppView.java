/*
 * Relative layout for one system-message app row. It exposes its icon, title and action image as
 * public fields, looked up by resource id once inflation finishes, so presenters write to them
 * directly.
 */
package com.nd.commplatform.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

public class NdSysMessageAppView
extends RelativeLayout {
    /**
     * All three fields stay null until onFinishInflate runs, so a presenter may only bind after
     * the view has been inflated from its layout.
     */
    public ImageView actionView;
    public ImageView iconView;
    public TextView titleView;

    public NdSysMessageAppView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NdSysMessageAppView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.iconView = (ImageView)this.findViewById(ViewIds.ndAppImage);
        this.titleView = (TextView)this.findViewById(ViewIds.nd3SysmessageHeadRl);
        this.actionView = (ImageView)this.findViewById(ViewIds.nd3SysmessageHeadSwitchImage);
    }
}
