/*
 * A bottom-bar callback that passes the chosen inner entry id straight to PanelManager.showPanel.
 */
package com.nd.commplatform.widget;

import com.nd.commplatform.content.PanelManager;

final class SwitchContentListener implements NdBottomBar.OnSwitchInnerContentListener {
	final NdPlatformPanelHelper helper;
	
	SwitchContentListener(NdPlatformPanelHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public final void onContentSwitched(int innerEntryId) {
		PanelManager.showPanel(innerEntryId);
	}

}
