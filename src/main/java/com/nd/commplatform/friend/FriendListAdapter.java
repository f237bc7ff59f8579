/*
 * Feeds a list of items grouped by initial letter. setData sorts the items off the calling thread
 * through a SortWorker, which later stores a SortedSectionIndex in sortedIndex and calls the
 * SortCallback. Counts, items, sections and section positions are all read from that index, and
 * give 0, null or -1 until it exists. The adapter also drives the pinned header of
 * FriendHeaderListView, as both its adapter and its scroll listener, and passes view creation,
 * binding and clicks to an ItemViewBinder. A non-empty filter text hides the pinned header and the
 * first-in-section marks.
 */
package com.nd.commplatform.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import com.nd.commplatform.friend2.FriendSectionHolder;

import java.util.ArrayList;

public class FriendListAdapter
extends BaseAdapter
implements View.OnClickListener, AbsListView.OnScrollListener, Filterable, SectionIndexer, FriendHeaderListView.FriendHeaderAdapter
{
  Context context;
  /**
   * Replaced by SortHandler when a sort finishes; null before the first sort.
   */
  SortedSectionIndex sortedIndex;
  ItemViewBinder viewBinder;
  private SectionFilter filter;
  private SortWorker sortWorker;
  /**
   * Kept trimmed and never null, so the equals check in setFilterText can run on it directly.
   */
  private String filterText = "";
  
  public FriendListAdapter(Context context)
  {
    this.context = context;
  }
  
  public static boolean isNotEmpty(CharSequence text)
  {
    // Null counts as empty; text made only of spaces does not.
    return (text != null) && (!"".equals(text));
  }
  
  public final int getHeaderState(int position)
  {
    // 0: no pinned header, 1: header pinned, 2: header pushed up by the next section
    if ((getCount() == 0) || (isNotEmpty(this.filterText))) {
      return 0;
    }
    // j is the first position of the next section, or -1 when position is in the last section, so
    // state 2 is chosen only for the last row of a section that has a successor. Example: with
    // sections starting at 0 and 5, position 4 gives 2 and positions 0 to 3 give 1.
    int j = getPositionForSection(getSectionForPosition(position) + 1);
    return (j != -1) && (position == j - 1) ? 2 : 1;
  }
  
  public final void configureHeader(View header, int position, int alpha)
  {
    Object tag = header.getTag();
    // The binder's tag is created once and cached on the header view, so later calls reuse it.
    if ((tag == null) && (this.viewBinder != null))
    {
      tag = this.viewBinder.createTag(header);
      if (tag != null) {
        header.setTag(tag);
      }
    }
    // Precondition: position lies inside a section of the current index.
    int i = getSectionForPosition(position);
    String str = getSections()[i].toString();
    if (tag != null) {
      this.viewBinder.bindSection(tag, str, alpha);
    }
  }
  
  public final void setViewBinder(ItemViewBinder viewBinder)
  {
    this.viewBinder = viewBinder;
  }
  
  public final void setFilterText(String text)
  {
    String str;
    if (text == null) {
      str = "";
    } else {
      str = text.trim();
    }
    // Filtering runs only when the trimmed text changes; "ab " followed by "ab" filters once.
    if (!this.filterText.equals(str))
    {
      this.filterText = str;
      getFilter().filter(this.filterText);
    }
  }
  
  public final void setData(Object[] items, KeyExtractor keyExtractor, SortCallback callback)
  {
    // Interrupts and drops any earlier worker before a new worker starts sorting the items.
    cancelSort();
    this.sortWorker = new SortWorker(this, callback);
    this.sortWorker.start(items, keyExtractor);
  }
  
  /**
   * Runs the current filter again, for example after new data arrives; returns whether a filter
   * was run.
   */
  public final boolean applyFilter()
  {
    if (isNotEmpty(this.filterText))
    {
      getFilter().filter(this.filterText);
      return true;
    }
    return false;
  }
  
  public final void cancelSort()
  {
    if (this.sortWorker != null)
    {
      this.sortWorker.cancel();
      this.sortWorker = null;
    }
  }
  
  public int getCount()
  {
    if (this.sortedIndex == null) {
      return 0;
    }
    return this.sortedIndex.getCount();
  }
  
  public Filter getFilter()
  {
    if (this.filter == null) {
      this.filter = new SectionFilter(this);
    }
    return this.filter;
  }
  
  public Object getItem(int position)
  {
    if (this.sortedIndex == null) {
      return null;
    }
    return this.sortedIndex.getItem(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public int getPositionForSection(int section)
  {
    if (this.sortedIndex != null)
    {
      SectionRange[] ranges = this.sortedIndex.getSections();
      if ((ranges != null) && (section >= 0) && (ranges.length > section)) {
        // Returns the section's first sorted position; gives -1 before sorting or for a negative
        // or too large section index.
        return ranges[section].start;
      }
    }
    return -1;
  }
  
  public int getSectionForPosition(int position)
  {
    if (this.sortedIndex != null)
    {
      SectionRange[] ranges = this.sortedIndex.getSections();
      if (ranges != null) {
        // Linear scan; the ranges are contiguous and ordered by start, as
        // SortedSectionIndex.getSections builds them.
        for (int i = 0; i < ranges.length; i++)
        {
          SectionRange range = ranges[i];
          if ((position >= range.start) && (position < range.start + range.count)) {
            return i;
          }
        }
      }
    }
    return -1;
  }
  
  public Object[] getSections()
  {
    if (this.sortedIndex == null) {
      return null;
    }
    SectionRange[] ranges = this.sortedIndex.getSections();
    if (ranges == null) {
      return null;
    }
    ArrayList list = new ArrayList();
    for (int i = 0; i < ranges.length; i++) {
      // Each label is the single key letter of its range, such as "A" or "#".
      list.add(String.valueOf(ranges[i].letter));
    }
    String[] letters = new String[list.size()];
    list.toArray(letters);
    return letters;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if ((view == null) && (this.viewBinder != null))
    {
      view = this.viewBinder.createView(LayoutInflater.from(this.context));
      // The holder is stored as the view tag, and onClick and later reuse read it back.
      view.setTag(this.viewBinder.createHolder(view));
    }
    if (view != null)
    {
      FriendSectionHolder holder = (FriendSectionHolder)view.getTag();
      holder.setPosition(position);
      Object item = getItem(position);
      boolean firstInSection = false;
      // A row is first in its section when it is that section's start position, for example
      // position 5 when a section starts at 5.
      if ((!isNotEmpty(this.filterText)) && (getPositionForSection(getSectionForPosition(position)) == position)) {
        firstInSection = true;
      }
      if ((this.viewBinder != null) && (item != null))
      {
        // Only rows that have both an item and a binder get the click listener; other rows have it
        // cleared.
        this.viewBinder.bindItem(holder, item, this.sortedIndex.getKeyChar(position), firstInSection);
        view.setOnClickListener(this);
      }
      else
      {
        view.setOnClickListener(null);
      }
    }
    return view;
  }
  
  public void onClick(View view)
  {
    FriendSectionHolder holder = (FriendSectionHolder)view.getTag();
    if (holder != null) {
      this.viewBinder.onItemClick(holder);
    }
  }
  
  /**
   * Keeps the pinned header in step with scrolling; view must be a FriendHeaderListView.
   */
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    ((FriendHeaderListView)view).updateHeader(firstVisibleItem);
  }
  
  public void onScrollStateChanged(AbsListView view, int scrollState) {}

  /**
   * Supplies and fills every row and header view; the adapter holds no layout of its own.
   */
  public interface ItemViewBinder
  {
    public abstract View createView(LayoutInflater inflater);
  
    public abstract FriendSectionHolder createHolder(View view);
  
    public abstract void onItemClick(FriendSectionHolder holder);
  
    public abstract void bindItem(Object holder, Object item, String key, boolean firstInSection);
  
    public abstract void bindSection(Object tag, String section, int alpha);
  
    public abstract void setActive(boolean active);
  
    public abstract Object createTag(View view);
  }

  public interface SortCallback
  {
    /**
     * Called by SortHandler, on the thread that called setData, right after sortedIndex is
     * replaced.
     */
    public abstract void onSorted();
  }
}
