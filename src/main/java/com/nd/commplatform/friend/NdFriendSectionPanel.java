/*
 * Combines a pinned-header friend list, a letter switcher and a blank view into one panel.
 * onFinishInflate looks up the three child views. setUp must be called after that to create the
 * adapter and wire the header, the scroll listener and the switcher listener. setItems reports the
 * start of a sort, resets the blank view and hands the users to the adapter's background sort,
 * while filter passes text on to the adapter's filter.
 */
package com.nd.commplatform.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdListBlankView;

public class NdFriendSectionPanel
extends RelativeLayout
{
  FriendSectionSwitcher sectionSwitcher;
  FriendHeaderListView headerList;
  NdListBlankView blankView;
  FriendListAdapter adapter;
  NdFriendSectionPanel.OnChoiceListItem choiceListener;
  NdFriendSectionPanel.OnSortedItem sortedListener;
  
  public NdFriendSectionPanel(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public NdFriendSectionPanel(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  /**
   * Needs onFinishInflate to have run first, since it uses headerList and sectionSwitcher.
   */
  public final void setUp()
  {
    this.adapter = new FriendListAdapter(super.getContext());
    this.adapter.setViewBinder(new SectionPanelBinder(this));
    this.headerList.setAdapter(this.adapter);
    // Inflated with the list as parent but not attached to it, so only the list's dispatchDraw
    // paints it.
    View header = ((LayoutInflater)super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.nd3FriendSection, this.headerList, false);
    this.headerList.setHeaderView(header);
    this.headerList.setOnScrollListener(this.adapter);
    this.sectionSwitcher.setSectionListener(new SectionSwitchListener(this));
  }
  
  public final void setChoiceListener(NdFriendSectionPanel.OnChoiceListItem listener)
  {
    this.choiceListener = listener;
  }
  
  public final void setSortedListener(NdFriendSectionPanel.OnSortedItem listener)
  {
    this.sortedListener = listener;
  }
  
  public final void filter(String text)
  {
    this.adapter.setFilterText(text);
  }
  
  public final void setItems(FriendUserInfo[] users)
  {
    if (this.sortedListener != null) {
      this.sortedListener.onSortStarted();
    }
    // The blank view goes back to state 0 while the new data is sorted.
    this.blankView.setState(0);
    this.adapter.setData(users, new SectionNameProvider(this), new SectionRefreshListener(this));
  }
  
  public final void cancelSort()
  {
    // adapter stays null until setUp runs, so this guard lets cancelSort be called before then.
    if (this.adapter != null) {
      this.adapter.cancelSort();
    }
  }
  
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.headerList = ((FriendHeaderListView)findViewById(ViewIds.nd3FriendList));
    this.sectionSwitcher = ((FriendSectionSwitcher)findViewById(ViewIds.nd3FriendSwitcher));
    this.blankView = ((NdListBlankView)findViewById(ViewIds.nd3FriendEmptyTxt));
    this.blankView.setState(0);
    // The list shows blankView in place of its rows when the adapter has none.
    this.headerList.setEmptyView(this.blankView);
  }

  public interface OnChoiceListItem
  {
    public abstract void onItemChosen(FriendUserInfo user);
  }

  public interface OnSortedItem
  {
    public abstract void onSortStarted();
  
    public abstract void onSortFinished();
  }
}
