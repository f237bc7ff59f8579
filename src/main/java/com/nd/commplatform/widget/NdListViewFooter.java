/*
 * Paged-list footer switched in one call: setLoading(true) shows the spinner and the loading text,
 * false hides the spinner and shows the more-records text. setStatus is the same call.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;

/**
 * The footer of a paged list: "more" to load the next page, or a spinner and "loading" while it
 * loads.
 */
public class NdListViewFooter extends LinearLayout {

	public NdListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setLoading(boolean loading) {
		// GONE rather than INVISIBLE, so the text takes over the spinner's space when nothing is
		// loading.
		findViewById(ViewIds.nd3FooterMoreLoading).setVisibility(loading ? View.VISIBLE : View.GONE);
		((TextView) findViewById(ViewIds.nd3ListviewFooterTxt))
				.setText(loading ? StringIds.nd3ListItemLoading : StringIds.nd3ListViewMoreRecord);
	}

	public final void setStatus(boolean loading) {
		setLoading(loading);
	}
}
