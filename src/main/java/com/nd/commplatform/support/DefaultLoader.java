/*
 * Single shared icon loader, created on the first getInstance call, whose icon requests are tagged
 * with type number 2.
 */
package com.nd.commplatform.support;

public class DefaultLoader extends BaseIconLoader {

	protected DefaultLoader() {
	}
	
	private static DefaultLoader instance = null;
	
	public static DefaultLoader getInstance() {
		if (instance == null) {
			instance = new DefaultLoader();
		}
		return instance;
	}

	@Override
	final int getType() {
		return 2;
	}

}
