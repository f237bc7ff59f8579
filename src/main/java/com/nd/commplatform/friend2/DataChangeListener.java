/*
 * Called by PagedDataCache after addItem stores a page.
 */
package com.nd.commplatform.friend2;

public interface DataChangeListener {
	void onDataChanged();
}
