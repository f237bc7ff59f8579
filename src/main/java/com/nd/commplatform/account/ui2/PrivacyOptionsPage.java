/*
 * Inflates the nd3MoreRecords layout and wires its recharges and consumes rows to a shared
 * ButtonClickListener. The label is set, and title and clickListener are left null.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PrivacyOptionsPage extends NdFrameInnerContent {

	protected View firstOption;
	protected View secondOption;

	public PrivacyOptionsPage(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3MoreRecords, null);
	}

	@Override
	protected final void prepareLayout() {
		needsRefresh = loading = true;
		label = getContext().getString(StringIds.nd3MoreRecordsTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onShowChanged(boolean show, int times) {
	}

	@Override
	protected final void onViewCreated(View rootView) {
		// One listener instance holds this page and is attached to both rows, so it receives
		// clicks from each of them.
		ButtonClickListener buttonClickListener = new ButtonClickListener(this);
		
		// firstOption and secondOption map to the recharges and consumes ids and stay null until
		// this runs.
		firstOption = rootView.findViewById(ViewIds.nd3MoreRecordsRecharges);
		firstOption.setOnClickListener(buttonClickListener);
		
		secondOption = rootView.findViewById(ViewIds.nd3MoreRecordsConsumes);
		secondOption.setOnClickListener(buttonClickListener);
	}

}
