/*
 * Converts a fetched page of system messages into MessageModel items and hands the result to the
 * owner's PagedListHelper.
 */
package com.nd.commplatform.message.ui;

import java.util.ArrayList;
import java.util.List;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdSysMsgInfo;
import com.nd.commplatform.message.tag.MessageModel;

final class PageLoadCallback extends NdCallbackListener {
    final MessageListPresenter owner;

    PageLoadCallback(MessageListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int status, Object param) {
        NdPageList list = (NdPageList) param;
        if (list != null) {
            int index = list.getPagination().getPage() - 1;
            // A page number of 0 or below is treated as the first page.
            if (index < 0) {
                index = 0;
            }
            // The fresh page list keeps the pagination and total count but carries the converted
            // models; a null item list leaves its items unset.
            NdPageList info = new NdPageList();
            info.setPagination(list.getPagination());
            info.setTotalCount(list.getTotalCount());
            List<NdSysMsgInfo> older = list.getItems();
            if (older != null) {
                List<MessageModel> items = new ArrayList<MessageModel>();
                int size = older.size();
                for (int i = 0; i < size; ++i) {
                    NdSysMsgInfo info2 = older.get(i);
                    MessageModel model = new MessageModel(info2, owner.getContext());
                    // the first readCount messages across all pages are flagged as not read
                    int threshold = owner.loader.getPageSize() * index + i;
                    if (threshold < owner.readCount) {
                        // The flag is set on the source info after the model has been built from
                        // it.
                        info2.setRead(false);
                    }
                    items.add(model);
                }
                info.setItems(items);
            }
            param = info;
        } else {
        	param = null;
        }
        this.owner.presenter.onLoadResult(status, param);
    }
}
