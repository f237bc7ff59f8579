/*
 * Row data for an activity list: a label record plus a count that starts at zero.
 */
package com.nd.commplatform.uap;

import com.nd.commplatform.uap.model.LabelRecord;

final class ActivityItemData {
    public int count = 0;
    public LabelRecord activity;

    private ActivityItemData() {
    }
}
