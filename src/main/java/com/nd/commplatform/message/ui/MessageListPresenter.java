/*
 * Drives the paged list of system messages: it builds each row view and holder, requests pages
 * from CommPlatformFacade and opens a detail panel when a row is tapped. Page results come back
 * through PageLoadCallback, which converts them to MessageModel rows and uses readCount to set
 * read state. The list view, PagedListHelper and PageListAdapter it works with come from
 * MessageListView.
 */
package com.nd.commplatform.message.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.MessageListHolder;
import com.nd.commplatform.message.tag.MessageModel;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageListItem;

public class MessageListPresenter extends MessageListView implements HolderFactory {
	/**
	 * Set by setReadCount and read by PageLoadCallback, which compares it with each fetched
	 * message's overall position; 0 flags none.
	 */
	int readCount = 0;

	public MessageListPresenter(Context context) {
		super(context);
	}

	@Override
	public final void setItemPosition(int position) {
		NdCallbackListener callback = new PageLoadCallback(this);
		NdPagination param = new NdPagination();
		// The position is zero-based while pages are one-based: position 0 asks for page 1,
		// position 2 for page 3.
		param.setPage(position + 1);
		param.setPageSize(this.loader.getPageSize());
		// The callback is registered with the hosting content only when setContent has supplied
		// one.
		if (content != null) {
			content.addGlobalCallback(callback);
		}
		CommPlatformFacade.getInstance().fetchPagedHistory(param, super.getContext(), callback);
	}

	@Override
	public final void setItemChecked(View item, boolean style) {
		NdListViewFooter footer = (NdListViewFooter) item;
		// The footer view's loading indicator follows the flag passed in.
		footer.setLoading(style);
	}

	@Override
	public final void bindHolder(ListItemTag holder) {
		((MessageListHolder) holder).clear();
	}

	@Override
	public final void bindHolderData(ListItemTag holder, Object data) {
		MessageModel model = (MessageModel) data;
		((MessageListHolder) holder).bind(model);
	}

	@Override
	public final void bindDataHolder(Object data, ListItemTag holder) {
		MessageModel model = (MessageModel) data;
		// The model is marked read before its panel opens.
		model.markRead();
		PanelParams param;
		// Messages with action items go to panel 126 under params 3020, which MessageDetailView
		// reads; others go to panel 125 under params 3019, both with the model as "Key".
		if (model.hasItems()) {
			param = new PanelParams(3020, (byte) 0);
			param.putExtra("Key", model);
			PanelManager.pushPanel(126, param);
		} else {
			param = new PanelParams(3019, (byte) 0);
			param.putExtra("Key", model);
			PanelManager.pushPanel(125, param);
		}
	}

	@Override
	public final View createItemView(LayoutInflater param) {
		return (NdMessageListItem) param.inflate(LayoutIds.nd3UserMessage, null);
	}

	@Override
	public final ListItemTag getHolderOf(View param) {
		return new MessageItemViewHolder(this, (NdMessageListItem) (param), new MessageItemData(this));
	}

	public final void setReadCount(int count) {
		readCount = count;
	}

	@Override
	public final View createHeaderView(LayoutInflater param) {
		return (NdListBlankView) param.inflate(LayoutIds.nd3BlankListview, null);
	}

	@Override
	public final void recycleView(View view) {
		((NdListBlankView) view).setMessageColor(ColorIds.nd3Hint);
	}

	@Override
	public final View createEmptyView(LayoutInflater param) {
		return (NdListViewFooter) param.inflate(LayoutIds.nd3ListviewFooter, null);
	}

	@Override
	public final void onViewDetached(View view) {
		((NdListBlankView) view).setMessage(StringIds.nd3NoSysMessageTip);
	}
}
