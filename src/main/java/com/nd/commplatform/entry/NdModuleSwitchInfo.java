/*
 * Holds an on/off switch and a mode. setMode keeps 0, 1 or 2 as given and maps any other value,
 * such as 9 or -1, to 0.
 */
package com.nd.commplatform.entry;

public class NdModuleSwitchInfo {
	private boolean enabled;
	private int mode;
	
	public final int getMode() {
		return mode;
	}
	public final void setMode(int mode) {
		switch(mode){
		case 0:
		case 1:
		case 2:
			break;
		default:
			mode=0;
			break;
		}
		this.mode = mode;
	}
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public final boolean isEnabled() {
		return enabled;
	}
}
