/*
 * Contract for creating a row view from an inflater and binding data at a position.
 */
package com.nd.commplatform.friend2;

import android.view.LayoutInflater;
import android.view.View;

public interface ViewFactory {

	View createItemView2(LayoutInflater inflater);

	void bindItem(int position, Object data);
}
