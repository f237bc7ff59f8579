package com.nd.commplatform.widget;

/**
 * Lets the content tell the outer frame to refresh and whether its show count is positive.
 */
public interface NdFrameInnerContent$OnUpdateContentOuterFrameListener {
	void onContentUpdate();
	void onShowCountChanged(boolean show);
}
