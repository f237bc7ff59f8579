package com.nd.commplatform.friend;

/**
 * Pairs the start and end of one background sort.
 */
public abstract interface NdFriendSectionPanel$OnSortedItem
{
  public abstract void onSortStarted();
  
  public abstract void onSortFinished();
}
