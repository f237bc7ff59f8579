package com.nd.commplatform.friend;

/**
 * Called on the UI thread once a new sorted index is installed.
 */
public abstract interface SortCallback
{
  public abstract void onSorted();
}
