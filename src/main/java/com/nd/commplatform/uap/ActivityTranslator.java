/*
 * Converts a page of DynamicInfo items into the records the activity screens show, and routes a
 * chosen record to its screen. translatePage picks a record type from each item's count: 1 becomes
 * a DetailListRecord built from type-1 tags; 10001, 10003, 10005, 10007 and 10009 become an
 * ItemListRecord built from type-2 tags; 2, 3 and the even codes 10002 to 10010 become a plain
 * BaseRecord. fillItem fills the common fields of every type. dispatchItem uses the same count to
 * send a record to the address screen, the reward screen or a pushed list panel.
 */
package com.nd.commplatform.uap;

import android.util.Log;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdTag;
import com.nd.commplatform.friend2.OptionListSource;
import com.nd.commplatform.uap.model.BaseRecord;
import com.nd.commplatform.uap.model.DetailListRecord;
import com.nd.commplatform.uap.model.ItemListRecord;
import com.nd.commplatform.uap.model.LabelRecord;
import com.nd.commplatform.uap.model.TextRecord;
import com.nd.commplatform.uap.panel.AddressAwardContent;
import com.nd.commplatform.uap.panel.AddressContentView;

import java.util.ArrayList;
import java.util.List;

public class ActivityTranslator {
    /**
     * Returns a new AddressItemModel for callers that need a blank option entry.
     */
    public static OptionListSource createEmptyItem() {
        return new AddressItemModel();
    }

    /**
     * A null page gives null. Otherwise total count and pagination are copied, and the result's
     * items stay unset when the source has no item list. Null items are logged and dropped, so the
     * result can be shorter than the source page.
     */
    public static NdPageList translatePage(NdPageList list) {
        NdPageList result;
        if (list == null) {
            result = null;
        } else {
            result = new NdPageList();
            result.setTotalCount(list.getTotalCount());
            result.setPagination(list.getPagination());
            List items = list.getItems();
            if (items != null) {
                List<BaseRecord> records = new ArrayList<BaseRecord>();
                int size = items.size();
                for (int i = 0; i < size; ++i) {
                    // Each element is cast to DynamicInfo, so the source page must hold only that
                    // type.
                    DynamicInfo info = (DynamicInfo)items.get(i);
                    BaseRecord baseRecord;
                    if (info == null) {
                        baseRecord = null;
                    } else {
                        switch (info.getCount()) {
                            case 1: {
                                baseRecord = ActivityTranslator.createImageItem(info);
                                break;
                            }
                            case 2: 
                            case 3: 
                            case 10002: 
                            case 10004: 
                            case 10006: 
                            case 10008: 
                            case 10010: {
                                baseRecord = ActivityTranslator.createTextItem(info);
                                break;
                            }
                            case 10001: 
                            case 10003: 
                            case 10005: 
                            case 10007: 
                            case 10009: {
                                baseRecord = ActivityTranslator.createGroupItem(info);
                                break;
                            }
                            default: {
                                // Unknown types are shown as plain text items.
                                info.setCount(16777215);
                                // The count is changed on the source item itself before fillItem
                                // copies it. The record therefore carries 16777215, which
                                // dispatchItem sends down its default path.
                                baseRecord = ActivityTranslator.createTextItem(info);
                            }
                        }
                    }
                    // The create methods always return a record, so only a null source item
                    // reaches the log line, which then prints a null title.
                    if (baseRecord != null) {
                        records.add(baseRecord);
                        continue;
                    }
                    Log.d("NdActivityHelper", "Activity Translate null Error, msgId:" + (info != null ? info.getTitle() : null));
                }
                result.setItems(records);
            }
        }
        return result;
    }

    private static BaseRecord createTextItem(DynamicInfo info) {
        BaseRecord baseRecord = new BaseRecord();
        ActivityTranslator.fillItem(info, baseRecord);
        return baseRecord;
    }

    /**
     * Copies the item's count to the record and its link to the title. Author, summary and image
     * URL go to the name, text and code of a new LabelRecord set as the detail. The summary joins
     * all tag texts without separators: tags "Win " and "now" give "Win now", and no tag list
     * gives a null summary.
     */
    private static void fillItem(DynamicInfo info, BaseRecord baseRecord) {
        baseRecord.setCount(info.getCount());
        LabelRecord labelRecord = new LabelRecord();
        labelRecord.setName(info.getAuthor());
        labelRecord.setText(info.getSummary());
        labelRecord.setCode(info.getImageUrl());
        baseRecord.setDetail(labelRecord);
        baseRecord.setTitle(info.getLink());
        List tags = info.getMsgContent().getTags();
        String summary;
        if (tags != null) {
            StringBuilder builder = new StringBuilder();
            int size = tags.size();
            for (int i = 0; i < size; ++i) {
                builder.append(((NdTag)tags.get(i)).getText());
            }
            summary = builder.toString();
        } else {
            summary = null;
        }
        baseRecord.setSummary(summary);
    }

    /**
     * Example: a count-1 record with three entries pushes panel 124 carrying the record under
     * "NdActivityAddresser"; with one entry it goes to the reward screen, and with none to the
     * address screen. Java switch matching ignores label order, so default catches only counts not
     * listed.
     */
    public static void dispatchItem(BaseRecord baseRecord) {
        switch (baseRecord.getCount()) {
            default: {
                AddressContentView.sendAddresser(baseRecord);
                break;
            }
            case 1: {
                // The cast assumes count-1 records are DetailListRecords, which holds for every
                // record translatePage builds.
                int n = ((DetailListRecord)baseRecord).getEntries().size();
                if (n == 1) {
                    AddressAwardContent.sendRewardAddresser(baseRecord);
                    break;
                }
                if (n > 1) {
                    PanelParams panelParams = new PanelParams(3018, (byte) 0);
                    panelParams.putExtra("NdActivityAddresser", baseRecord);
                    PanelManager.pushPanel(124, panelParams);
                    break;
                }
                AddressContentView.sendAddresser(baseRecord);
                break;
            }
            case 2: 
            case 3: 
            case 10002: 
            case 10004: 
            case 10006: 
            case 10008: 
            case 10010: {
                AddressContentView.sendAddresser(baseRecord);
                break;
            }
            case 10001: 
            case 10003: 
            case 10005: 
            case 10007: 
            case 10009: {
                AddressAwardContent.sendRewardAddresser(baseRecord);
            }
        }
    }

    /**
     * The summary from fillItem already joins every tag. The entries keep only type-1 tags with at
     * least one child, naming each entry after the first child and using the tag text as its text.
     */
    private static DetailListRecord createImageItem(DynamicInfo info) {
        DetailListRecord detailListRecord = new DetailListRecord();
        ActivityTranslator.fillItem(info, detailListRecord);
        List tags = info.getMsgContent().getTags();
        int n = tags.size();
        List<LabelRecord> arrayList = new ArrayList<LabelRecord>();
        for (int i = 0; i < n; ++i) {
            NdTag ndTag = (NdTag)tags.get(i);
            if (ndTag.getType() != 1) continue;
            LabelRecord labelRecord = new LabelRecord();
            List list = ndTag.getChildren();
            if (list == null || list.size() <= 0) continue;
            labelRecord.setName((String)list.get(0));
            labelRecord.setText(ndTag.getText());
            arrayList.add(labelRecord);
        }
        detailListRecord.setEntries(arrayList);
        return detailListRecord;
    }

    /**
     * Mirrors createImageItem for type-2 tags: each kept tag becomes a TextRecord titled by its
     * first child, with the tag text as content.
     */
    private static ItemListRecord createGroupItem(DynamicInfo info) {
        ItemListRecord itemListRecord = new ItemListRecord();
        ActivityTranslator.fillItem(info, itemListRecord);
        List tags = info.getMsgContent().getTags();
        int n = tags.size();
        List<TextRecord> arrayList = new ArrayList<TextRecord>();
        for (int i = 0; i < n; ++i) {
            NdTag ndTag = (NdTag)tags.get(i);
            if (ndTag.getType() != 2) continue;
            TextRecord textRecord = new TextRecord();
            List list = ndTag.getChildren();
            if (list == null || list.size() <= 0) continue;
            textRecord.setTitle((String)list.get(0));
            textRecord.setContent(ndTag.getText());
            arrayList.add(textRecord);
        }
        itemListRecord.setItems(arrayList);
        return itemListRecord;
    }
}
