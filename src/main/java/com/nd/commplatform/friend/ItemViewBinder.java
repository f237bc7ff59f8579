package com.nd.commplatform.friend;

import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.friend2.FriendSectionHolder;

/**
 * Builds and fills rows and the pinned header for FriendListAdapter.
 */
public abstract interface ItemViewBinder
{
  public abstract View createView(LayoutInflater inflater);
  
  public abstract FriendSectionHolder createHolder(View view);
  
  public abstract void onItemClick(FriendSectionHolder holder);
  
  /**
   * key is the row's one-letter section key.
   */
  public abstract void bindItem(Object holder, Object item, String key, boolean firstInSection);
  
  public abstract void bindSection(Object tag, String section, int alpha);
  
  public abstract void setActive(boolean active);
  
  public abstract Object createTag(View view);
}
