/*
 * Prepares a page of activity entries before handing it to the list loader. Each entry whose
 * author is found through findObserverItem takes that author's company value as its image URL and,
 * when set, the author's alias as its summary.
 */
package com.nd.commplatform.friend.ui;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.uap.ActivityTranslator;

import java.util.List;

final class DynamicListCallback extends NdCallbackListener {
	final UserFangleListPage owner;

	DynamicListCallback(UserFangleListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int error, Object data) {
		NdPageList pageList = (NdPageList) data;
		if (pageList != null) {
			List<?> items = pageList.getItems();
			if (items != null) {
				int size = items.size();
				CommPlatformFacade inst = CommPlatformFacade.getInstance();
				for (int i = 0; i < size; i++) {
					DynamicInfo info = (DynamicInfo) items.get(i);
					FriendUserInfo author = inst.findObserverItem(info
							.getAuthor());
					if (author != null) {
						info.setImageUrl(author.getCompany());
						String alias = author.getAlias();
						// Blank or whitespace-only aliases are skipped, so the entry keeps its
						// existing summary.
						if (alias != null && !alias.trim().equals("")) {
							info.setSummary(alias);
						}
					}
				}
			}
		}
		PagedListHelper loader = owner.loader;
		owner.listView.getContext();
		// Runs even when the page or its items are null, so the loader hears of every reply,
		// including failures, after ActivityTranslator.translatePage converts the page.
		loader.onLoadResult(error, ActivityTranslator.translatePage(pageList));
	}
}
