package com.nd.commplatform.widget;

/**
 * Told the reason whenever the content becomes invisible.
 */
public interface NdFrameInnerContent$OnInvisibleListener {
	void onInvisible(int reason);
}
