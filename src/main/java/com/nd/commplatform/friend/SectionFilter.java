/*
 * Filters the adapter's sorted friend index by a search term on a worker thread, then swaps the
 * visible rows on the UI thread. performFiltering resets the index to its full set and matches
 * each item against the term, either by its key or by its pinyin section label. It packs the
 * matches and their original positions into a shared FilterResults. publishResults passes them to
 * sortByIndex, or restores the full set when the count is zero. It then toggles the view binder's
 * search mode and refreshes the adapter.
 */
package com.nd.commplatform.friend;

import android.widget.Filter;

import com.nd.commplatform.support.PinyinUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

final class SectionFilter extends Filter
{
    final FriendListAdapter adapter;
    /**
     * One FilterResults instance is reused for every call, so it is filled under its own lock.
     */
    FilterResults results = new FilterResults();  

    SectionFilter(FriendListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint)
    {
        // With no index yet, an empty result is returned and publishResults leaves the index
        // alone.
        if (adapter.sortedIndex == null)
        {
            results.values = null;
            results.count = 0;
            return results;
        }
        
        // Clearing first makes getItems and getLabels below return the full unfiltered set.
        adapter.sortedIndex.sortAll();
        String term = constraint == null ? "" : constraint.toString();
        
        synchronized (results)
        {
            Object[] filterable = adapter.sortedIndex.getItems();
            int[] filteredIndex = null;
            String[] sections = adapter.sortedIndex.getLabels();
            int count = 0;
    
            if (filterable != null && !"".equals(term))
            {
                List<Object> filtered = new ArrayList<Object>();
                List<Integer> indexOfFiltered = new ArrayList<Integer>();
                
                String pinyin = PinyinUtils.toPinyin(adapter.context, term);                
                // a term that reads the same as its pinyin form is also matched against the sort keys
                boolean usePinyin = term.toUpperCase().equals(pinyin);

                KeyExtractor extractor = adapter.sortedIndex.getKeyExtractor();
                
                // Items whose key is null are never matched. Labels are read at the same index as
                // items, so the two arrays must line up.
                for (int i = 0; i < filterable.length; i++)
                {
                    Object item = filterable[i];                    
                    String key = extractor.extractKey(item);
                    if (key != null)
                    {
                        String section = sections[i];
                        // A pinyin term matches on the section label. Otherwise the key must
                        // contain the term as a case-sensitive substring, e.g. term "an" matches
                        // key "Dan" but not "DAN".
                        if (usePinyin && section != null && section.indexOf(pinyin) >= 0)
                        {
                            filtered.add(filterable[i]);
                            indexOfFiltered.add(i);
                        }
                        else if (key.indexOf(term) >= 0)
                        {
                            filtered.add(filterable[i]);
                            indexOfFiltered.add(i);
                        }
                    }
                }
                
                count = filtered.size();
                
                if (count > 0)
                {
                    // Array.newInstance keeps the element type of the array getItems returned, so
                    // the filtered array has the same runtime type. filteredIndex records each
                    // match's position in the full set, e.g. matches at 1 and 2 of [A, B, C] give
                    // [B, C] and [1, 2].
                    filterable = (Object[]) Array.newInstance(
                            filterable.getClass().getComponentType(), count);
                    filtered.toArray(filterable);
                    
                    filteredIndex = new int[count];
                    for (int i = 0; i < count; i++)
                    {
                        filteredIndex[i] = indexOfFiltered.get(i);
                    }
                }
                else
                {                    
                    filterable = null;
                    filteredIndex = null;
                }
            }
            else if (filterable != null)
            {
                // An empty term keeps every item, with an identity index 0..count-1.
                count = filterable.length;
                filteredIndex = new int[count];
                for (int i = 0; i < count; ++i)
                {
                    filteredIndex[i] = i;
                }
            }
            
            results.values = new Object[]{filterable, filteredIndex};
            results.count = count;
        }
        
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results)
    {
        if (adapter.sortedIndex != null)
        {
            // A count of zero, whether from no matches or no items, goes to sortAll instead of
            // sortByIndex.
            if (results.count > 0)
            {
                Object[] filterResults = (Object[])results.values;
                adapter.sortedIndex.sortByIndex((Object[])filterResults[0], 
                                               (int[])filterResults[1]);
            }
            else
            {
                adapter.sortedIndex.sortAll();
            }
        }
        
        if (adapter.viewBinder != null)
        {
            // The binder is in search mode only while the constraint is non-empty.
            adapter.viewBinder.setActive(FriendListAdapter.isNotEmpty(constraint));
        }
        
        adapter.notifyDataSetChanged();
    }    
}
