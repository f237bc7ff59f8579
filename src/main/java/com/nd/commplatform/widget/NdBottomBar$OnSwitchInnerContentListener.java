package com.nd.commplatform.widget;

/**
 * Receives the index of the tab the user switched to.
 */
public interface NdBottomBar$OnSwitchInnerContentListener {
	void onContentSwitched(int index);
}
