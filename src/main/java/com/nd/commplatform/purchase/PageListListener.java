/*
 * Passes a product page result to the content's loader, then shows the blank view only when the
 * request succeeded with a non-null page list reporting zero total items; any other outcome hides
 * it.
 */
package com.nd.commplatform.purchase;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class PageListListener extends NdCallbackListener {
	private final ProductListContent outer;

	PageListListener(ProductListContent productListContent) {
		this.outer = productListContent;
	}

	@Override
	public final void onResult(int resultCode, Object object) {
		NdPageList pageList = (NdPageList) object;
		outer.loader.onLoadResult(resultCode, pageList);
		ProductListContent.setBlankVisible(
				outer,
				resultCode == 0 && pageList != null
						&& pageList.getTotalCount() == 0);
	}
}
