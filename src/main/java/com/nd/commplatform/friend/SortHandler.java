/*
 * Receives a finished SortedSectionIndex on the handler's thread, stores it in the adapter, then
 * calls the worker's sort callback.
 */
package com.nd.commplatform.friend;

import android.os.Handler;
import android.os.Message;

final class SortHandler
extends Handler
{
  final SortWorker worker;
  
  SortHandler(SortWorker worker)
  {
    this.worker = worker;
  }
  
  public final void handleMessage(Message message)
  {
    if (message.what == 235)
    {
      this.worker.adapter.sortedIndex = ((SortedSectionIndex)message.obj);
      if (this.worker.callback != null) {
        this.worker.callback.onSorted();
      }
    }
  }
}
