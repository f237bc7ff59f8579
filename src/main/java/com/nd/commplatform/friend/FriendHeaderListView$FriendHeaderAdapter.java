package com.nd.commplatform.friend;

import android.view.View;

/**
 * Tells FriendHeaderListView how to show the pinned header for the first visible row.
 */
public abstract interface FriendHeaderListView$FriendHeaderAdapter
{
  /**
   * 0 hidden, 1 pinned at top, 2 pushed up by the next section.
   */
  public abstract int getHeaderState(int position);
  
  public abstract void configureHeader(View header, int position, int alpha);
}
