/*
 * Sorts items into letter sections. prepareKeys maps each item's key text through pinyin to one
 * uppercase letter or '#'. sortAll then orders the items by that letter with a stable counting
 * sort. getSections groups runs of equal neighbouring letters into ranges, builds them once and
 * caches them. prepareKeys must run before sortAll, since the sort reads keys; clearSorted drops
 * the sorted results so they are built again.
 */
package com.nd.commplatform.friend;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.support.PinyinUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class SortedSectionIndex
{
  private Object[] items;
  private char[] keys;
  private char[] sortedKeys;
  private Object[] sortedItems;
  private KeyExtractor keyExtractor;
  private SectionRange[] sections;
  private String[] labels;
  
  public SortedSectionIndex(Object[] items, KeyExtractor keyExtractor)
  {
    this.items = items;
    this.keyExtractor = keyExtractor;
  }
  
  private static SectionRange createRange(char letter, int start, int count)
  {
    SectionRange range = new SectionRange();
    range.letter = letter;
    range.start = start;
    range.count = count;
    return range;
  }
  
  public final KeyExtractor getKeyExtractor()
  {
    return this.keyExtractor;
  }
  
  public final Object getItem(int position)
  {
    // Positions at or past the count give null.
    if (position >= getCount()) {
      return null;
    }
    return this.sortedItems[position];
  }
  
  /**
   * order maps each output slot to an input index. Items with the same letter keep their input
   * order, and every non-letter key lands after Z. Example: keys B, #, A sort to A, B, #.
   */
  public final void sortByIndex(Object[] source, int[] order)
  {
    if ((source == null) || (order == null)) {
      return;
    }
    int i = source.length;
    char[] orderedKeys = new char[i];
    for (int j = 0; j < i; j++) {
      orderedKeys[j] = this.keys[order[j]];
    }
    // counting sort: one bucket per letter A-Z, the last bucket for everything else
    int[] buckets = new int[27];
    for (int k = 0; k < buckets.length; k++) {
      buckets[k] = 0;
    }
    for (int m = 0; m < orderedKeys.length; m++)
    {
      int n = orderedKeys[m];
      if ((n >= 65) && (n <= 90)) {
        buckets[n - 65]++;
      } else {
        buckets[buckets.length - 1]++;
      }
    }
    // turn the bucket sizes into start offsets
    int i1 = buckets[0];
    for (int i2 = 1; i2 < buckets.length; i2++)
    {
      int i3 = buckets[i2];
      buckets[i2] = i1;
      i1 += i3;
    }
    buckets[0] = 0;
    // The new array has the same element type as items.
    this.sortedItems = ((Object[])Array.newInstance(this.items.getClass().getComponentType(), i));
    this.sortedKeys = new char[i];
    for (int i4 = 0; i4 < i; i4++)
    {
      char c = orderedKeys[i4];
      if ((c >= 'A') && (c <= 'Z'))
      {
        int i5 = c - 65;
        this.sortedItems[buckets[i5]] = source[i4];
        this.sortedKeys[buckets[i5]] = c;
        buckets[i5]++;
      }
      else
      {
        this.sortedItems[buckets[buckets.length - 1]] = source[i4];
        this.sortedKeys[buckets[buckets.length - 1]] = c;
        buckets[buckets.length - 1]++;
      }
    }
  }
  
  public final String getKeyChar(int position)
  {
    if (position >= getCount()) {
      return null;
    }
    return String.valueOf(this.sortedKeys[position]);
  }
  
  public final void prepareKeys()
  {
    clearSorted();
    if (this.items != null)
    {
      int i = this.items.length;
      this.keys = new char[i];
      this.labels = new String[i];
      for (int j = 0; j < i; j++)
      {
        String name = this.keyExtractor.extractKey(this.items[j]);
        // The key text is converted to pinyin, and its first character picks the section.
        String pinyin = PinyinUtils.toPinyin(PanelManager.getActivity(), name);
        int k;
        if (pinyin.length() > 0)
        {
          k = pinyin.charAt(0);
          // lower case letters become upper case, anything else goes to '#'
          if ((k < 65) || (k > 90)) {
            if ((k >= 97) && (k <= 122)) {
              k = 65 + (k - 97);
            } else {
              k = 35;
            }
          }
        }
        else
        {
          k = 35;
        }
        // The full pinyin is kept as the item's label, aligned by index with items.
        this.labels[j] = pinyin;
        this.keys[j] = ((char)k);
      }
    }
  }
  
  public final Object[] getItems()
  {
    return this.items;
  }
  
  public final String[] getLabels()
  {
    return this.labels;
  }
  
  public final int getCount()
  {
    if (this.sortedItems == null) {
      return 0;
    }
    return this.sortedItems.length;
  }
  
  public final SectionRange[] getSections()
  {
    // Built lazily from sortedKeys and cached until clearSorted runs; stays null while nothing is
    // sorted.
    if ((this.sections == null) && (this.sortedKeys != null) && (this.sortedKeys.length > 0))
    {
      ArrayList list = new ArrayList();
      int i = 1;
      int j = 0;
      char c = this.sortedKeys[j];
      // Run-length scan: sorted keys A, A, B give the ranges (A, 0, 2) and (B, 2, 1).
      for (int k = 1; k < this.sortedKeys.length; k++) {
        if (c != this.sortedKeys[k])
        {
          list.add(createRange(c, j, i));
          c = this.sortedKeys[k];
          j = k;
          i = 1;
        }
        else
        {
          i++;
        }
      }
      list.add(createRange(c, j, i));
      int l = list.size();
      if (l > 0)
      {
        this.sections = new SectionRange[l];
        list.toArray(this.sections);
      }
    }
    return this.sections;
  }
  
  public final void clearSorted()
  {
    this.sortedItems = null;
    this.sortedKeys = null;
    this.sections = null;
  }
  
  public final void sortAll()
  {
    int i;
    if (this.items != null) {
      i = this.items.length;
    } else {
      i = 0;
    }
    // With no items sortedItems stays null, so getCount returns 0.
    if (i > 0)
    {
      // Identity order, so sortByIndex reads the items in their given order.
      int[] order = new int[i];
      for (int j = 0; j < i; j++) {
        order[j] = j;
      }
      sortByIndex(this.items, order);
    }
  }
}
