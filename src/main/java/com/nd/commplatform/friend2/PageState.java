package com.nd.commplatform.friend2;

/**
 * @brief Page state.
 */
enum PageState {
	/**
	 * State of one cached page. PagedListAdapter refetches INVALID_PENDING pages and waits on
	 * PENDING ones.
	 */
	INVALID(),
	PENDING(),
	VALID(),
	INVALID_PENDING(),
	INVALID_OPTIMIZE();
}
