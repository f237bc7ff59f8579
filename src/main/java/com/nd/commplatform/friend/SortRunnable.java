package com.nd.commplatform.friend;

final class SortRunnable
implements Runnable
{
  final SortWorker worker;
  
  SortRunnable(SortWorker worker)
  {
    this.worker = worker;
  }
  
  /**
   * Reads items and keyExtractor through the worker, so they must be set before start.
   */
  public final void run()
  {
    SortedSectionIndex index = new SortedSectionIndex(this.worker.items, this.worker.keyExtractor);
    index.prepareKeys();
    index.sortAll();
    this.worker.handler.sendMessage(this.worker.handler.obtainMessage(235, index));
  }
}
