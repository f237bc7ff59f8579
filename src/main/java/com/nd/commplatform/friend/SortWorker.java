/*
 * Runs one sort on a background thread. start stores the items and key extractor, builds a
 * SortRunnable from them and starts the thread. The result comes back through SortHandler.
 */
package com.nd.commplatform.friend;

import android.os.Handler;

final class SortWorker
{
  final FriendListAdapter adapter;
  Handler handler;
  Object[] items;
  KeyExtractor keyExtractor;
  FriendListAdapter.SortCallback callback;
  private Thread thread;
  
  /**
   * The handler binds to the thread that runs this constructor, which is where the result and the
   * callback arrive.
   */
  public SortWorker(FriendListAdapter adapter, FriendListAdapter.SortCallback callback)
  {
    this.adapter = adapter;
    this.handler = new SortHandler(this);
    this.callback = callback;
  }
  
  public final void cancel()
  {
    if ((this.thread != null) && (this.thread.isAlive())) {
      this.thread.interrupt();
    }
    this.thread = null;
    this.items = null;
    this.keyExtractor = null;
  }
  
  public final void start(Object[] items, KeyExtractor keyExtractor)
  {
    cancel();
    this.items = items;
    this.keyExtractor = keyExtractor;
    this.thread = new Thread(new SortRunnable(this));
    this.thread.start();
  }
}
