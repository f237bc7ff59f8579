/*
 * Row holder for message records showing a title and one of two text lines. Each show method makes
 * its line visible, hides the other with GONE and sets the text.
 */
package com.nd.commplatform.friend2;

import android.view.View;

import com.nd.commplatform.widget.NdMessageRecordListItem;

public class MessageRecordHolder extends ListItemTag {

	private NdMessageRecordListItem item;

	public MessageRecordHolder(NdMessageRecordListItem item) {
		this.item = item;
	}

	public final void setTitle(String title) {
		this.item.title.setText(title);
	}

	public final void showFirstLine(String firstLine) {
		this.item.firstLine.setVisibility(View.VISIBLE);
		this.item.secondLine.setVisibility(View.GONE);
		this.item.firstLine.setText(firstLine);
	}

	public final void showSecondLine(String secondLine) {
		this.item.firstLine.setVisibility(View.GONE);
		this.item.secondLine.setVisibility(View.VISIBLE);
		this.item.secondLine.setText(secondLine);
	}
}
