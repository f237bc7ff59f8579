package com.nd.commplatform.friend;

import com.nd.commplatform.friend3.FriendUserInfo;

/**
 * Gets the user picked in the list.
 */
public abstract interface NdFriendSectionPanel$OnChoiceListItem
{
  public abstract void onItemChosen(FriendUserInfo user);
}
