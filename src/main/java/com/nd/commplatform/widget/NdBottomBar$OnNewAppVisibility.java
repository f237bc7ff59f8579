package com.nd.commplatform.widget;

/**
 * Callback for the new-app badge becoming visible.
 */
public interface NdBottomBar$OnNewAppVisibility {
	void onVisibilityChanged(boolean visible);
}
