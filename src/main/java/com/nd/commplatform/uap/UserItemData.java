/*
 * Row data for an activity user list: the label record, the loaded user info, and a status that
 * starts at zero. UserListBinder shows a row's content only when its status is 2.
 */
package com.nd.commplatform.uap;

import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.uap.model.LabelRecord;

final class UserItemData {
    public int status = 0;
    public NdUserInfo user;
    public LabelRecord activity;

    private UserItemData() {
    }
}
