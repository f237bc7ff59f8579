/*
 * Leaderboard row that caches its title, subtitle, rank and avatar views by id after inflation, so
 * an adapter can bind a ranking entry without repeated lookups; the fields are null before
 * onFinishInflate.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

/**
 * Ranking row: name, score text, rank (a number or a top-3 badge) and avatar.
 */
public class NdLeaderBoardListItem extends RelativeLayout {

	public TextView title;
	public TextView subtitle;
	public TextView rank;
	public ImageView avatar;

	public NdLeaderBoardListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The title and subtitle ids are the same ones the invite and message rows use, so one
		// layout convention serves all of them.
		title = (TextView) findViewById(ViewIds.nd3UserNameTxt);
		subtitle = (TextView) findViewById(ViewIds.nd3UserContent);
		rank = (TextView) findViewById(ViewIds.nd3RankTxt);
		avatar = (ImageView) findViewById(ViewIds.nd3UserImage);
	}
}
