package com.nd.commplatform.friend;

final class SortRunnable
implements Runnable
{
  final SortWorker worker;
  private final SortedSectionIndex index;
  
  SortRunnable(SortWorker worker)
  {
    this.worker = worker;
    this.index = new SortedSectionIndex(worker.items, worker.keyExtractor);
  }
  
  /**
   * Uses the items and keyExtractor taken from the worker at construction, so they must be set before then.
   */
  public final void run()
  {
    this.index.prepareKeys();
    this.index.sortAll();
    this.worker.handler.sendMessage(this.worker.handler.obtainMessage(235, this.index));
  }
}
