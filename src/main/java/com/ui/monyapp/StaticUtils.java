/*
 * Two view helpers for lists. One returns an invisible placeholder row. The other measures every
 * adapter row and fixes a ListView's height to their total plus dividers and padding.
 */
package com.ui.monyapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Small view helpers shared by the earlier app's lists.
 */
public class StaticUtils
{
    /**
     * A hidden, empty view that an adapter returns for a row it cannot show.
     */
    public static View getEmptyGoneView(Context context)
    {
        View view = new View(context);
        // GONE rather than INVISIBLE, so the placeholder also takes no space in the list.
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * Sizes a list that sits inside another scrolling view to the full height of its rows, so it
     * shows them all without scrolling itself. Returns false when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView)
    {
        ListAdapter adapter = listView != null ? listView.getAdapter() : null;
        if (adapter == null)
            return false;

        // Once the list has a width, rows are measured up to it, so wrapping text gets its real
        // height. Before layout the width is 0, and rows are measured without a width limit.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++)
        {
            // A null convertView asks the adapter for a fresh row each time. These rows are only
            // measured and are never added to the list.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null)
            return false;
        // Example: three rows of 100 px, a 2 px divider and padding of 8 top and 8 bottom give 300
        // + 2*2 + 16 = 320. An empty adapter gives just the padding.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, count - 1) + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }
}
