package com.nd.commplatform.friend;

/**
 * section is an index into the switcher's sections array.
 */
public abstract interface FriendSectionSwitcher$OnSwitchSectionListener
{
  public abstract void onSectionSelected(int section);
}
