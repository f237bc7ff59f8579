/*
 * Receives an array of Result values once they are loaded.
 */
package com.nd.commplatform.friend2;

public interface ResultCallback {
	void onResultsLoaded(Result[] results);
}
