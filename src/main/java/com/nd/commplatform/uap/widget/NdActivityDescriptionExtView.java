/*
 * Turns the description view into a link. setImageUrl stores the address as a one-item list and
 * sets an ExtViewClickListener on the view, or removes both. handleItem opens a chosen address
 * with an ACTION_VIEW intent.
 */
package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * An activity description that links to the activity's page: a click opens it, or, if there are
 * several, lets the user pick one first.
 */
public class NdActivityDescriptionExtView extends NdActivityDescriptionView
{
	/**
	 * Addresses a click can open: null without a link, one entry when set through setImageUrl.
	 */
	CharSequence[] items;

	public NdActivityDescriptionExtView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NdActivityDescriptionExtView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/** A null or empty address leaves the view without a link. */
	public void setImageUrl(String url)
	{
		if (url == null || url.length() == 0) {
			items = null;
			setOnClickListener(null);
			// setOnClickListener makes a view clickable even when given null, so clickability is
			// turned off separately.
			setClickable(false);
		} else {
			items = new CharSequence[] { url };
			setOnClickListener(new ExtViewClickListener(this));
		}
	}

	final void handleItem(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets startActivity work from a context that is not an activity; with no app for
		// the address it throws ActivityNotFoundException.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}
}
