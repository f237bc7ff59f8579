/*
 * Draws a header view pinned over the top of the list, labelled with the section of the first
 * visible row. onMeasure sizes the header and onLayout places it at the top and calls
 * updateHeader. The adapter's scroll callback also calls updateHeader as rows move. dispatchDraw
 * then paints the header after the rows, so it sits on top of them. The adapter must implement
 * FriendHeaderAdapter, which reports for a position whether the header is hidden, pinned or being
 * pushed up, and binds the section label and alpha onto the header.
 */
package com.nd.commplatform.friend;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class FriendHeaderListView
extends ListView
{
  private String tag = "PinnedHeaderListView";
  /**
   * The same object as the list adapter, cast in setAdapter, so any adapter set here must
   * implement FriendHeaderAdapter.
   */
  private FriendHeaderListView.FriendHeaderAdapter adapter;
  private View header = null;
  private int headerHeight;
  private int headerWidth;
  /**
   * Read by dispatchDraw; set false for state 0 and true for states 1 and 2, and left as it was
   * for other states or a negative position.
   */
  private boolean headerVisible;
  
  public FriendHeaderListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public FriendHeaderListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  /**
   * Does nothing for a negative position or when no header view has been set.
   */
  public final void updateHeader(int position)
  {
    // Header alpha, fully opaque unless the push-up case lowers it.
    int m = 255;
    if ((position >= 0) && (this.header != null)) {
      switch (this.adapter.getHeaderState(position))
      {
      case 0: 
        this.headerVisible = false;
        break;
      case 1: 
        this.adapter.configureHeader(this.header, position, 255);
        // Lays the header out again only when an earlier push-up left it shifted, so a plain
        // scroll does not relayout it each time.
        if (this.header.getTop() != 0) {
          this.header.layout(0, 0, this.headerWidth, this.headerHeight);
        }
        this.headerVisible = true;
        break;
      case 2: 
        // With no child rows there is no row bottom to compare against, so visibility is left
        // unchanged.
        if (getChildCount() > 0)
        {
          // i is the bottom edge of the first visible row, which in this state is the last row of
          // its section.
          int i = getChildAt(0).getBottom();
          int j = this.headerHeight;
          int k;
          // the next section pushes the header up and fades it out
          if (i < j)
          {
            // k is the negative upward shift. Example: header height 40, first row bottom
            // 30 gives k = -10 and alpha 30 * 255 / 40 = 191.
            k = i - j;
            m = (k + j) * 255 / j;
          }
          else
          {
            // The row still covers the full header height, so the header stays at the top at full
            // alpha.
            k = 0;
          }
          this.adapter.configureHeader(this.header, position, m);
          if (this.header.getTop() != k) {
            this.header.layout(0, k, this.headerWidth, k + this.headerHeight);
          }
          this.headerVisible = true;
        }
        break;
      default: 
        break;
      }
    }
  }
  
  public final void setHeaderView(View view)
  {
    this.header = view;
    if (this.header != null) {
      setFadingEdgeLength(0);
    }
    // Makes onMeasure and onLayout size and place the new header.
    requestLayout();
  }
  
  protected void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    if (this.headerVisible) {
      // Drawn after the rows so the header covers them.
      drawChild(canvas, this.header, getDrawingTime());
    }
  }
  
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (this.header != null)
    {
      // Reset to the top before updateHeader shifts it again for the current scroll position.
      this.header.layout(0, 0, this.headerWidth, this.headerHeight);
      updateHeader(getFirstVisiblePosition());
    }
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (this.header != null)
    {
      // headerWidth and headerHeight must be set here before onLayout and updateHeader use them.
      measureChild(this.header, widthMeasureSpec, heightMeasureSpec);
      this.headerWidth = this.header.getMeasuredWidth();
      this.headerHeight = this.header.getMeasuredHeight();
    }
  }
  
  /**
   * A list drops its adapter observer while detached, so data sorted in while the list was hidden
   * is shown again here (rows, and the empty view's visibility).
   */
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    if (this.adapter != null) {
      ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }
  }

  public void setAdapter(ListAdapter listAdapter)
  {
    super.setAdapter(listAdapter);
    // The cast throws ClassCastException for an adapter that does not implement
    // FriendHeaderAdapter.
    this.adapter = ((FriendHeaderListView.FriendHeaderAdapter)listAdapter);
  }

  public interface FriendHeaderAdapter
  {
    public abstract int getHeaderState(int position);
  
    /**
     * alpha runs from 0 (transparent) to 255 (opaque).
     */
    public abstract void configureHeader(View header, int position, int alpha);
  }
}
