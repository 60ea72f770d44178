/*
 * Appends a single footer row and renders it as an EmptyFooterView filled with a background
 * colour, which is transparent unless setBackgroundColorResourceId supplies another colour
 * resource.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.EmptyFooterView;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableFooterView extends ListableBaseView
{
    private final static String TAG = ListableFooterView.class.getSimpleName();

    /**
     * Read when each footer view is built, so a new value applies only to views created after the
     * setter runs.
     */
    private int resourceId = R.color.transparent;

    public void setBackgroundColorResourceId(int resourceId)
    {
        this.resourceId = resourceId;
    }

    @Override
    protected List<?> getData(Object curData)
    {
        // curData is ignored; each call appends another footer row.
        list.add(new ListableFooterViewData());
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object obj)
    {
        int index = -1;

        if(obj instanceof ListableFooterViewData)
        {
            index = 0;
        }

        return index;
    }

    @Override
    public int getSizeOfContainView()
    {
        return 1;
    }

    @Override
    public View getView(Object t, Context context)
    {
        View resultView = null;

        try
        {
            if(t instanceof ListableFooterViewData)
            {
                EmptyFooterView item = new EmptyFooterView(context);
                // The id is resolved through the context's resources; an id that cannot be
                // resolved throws, the error is logged and the row gets no view.
                item.setBackgroundColor(context.getResources().getColor(resourceId));
                resultView = item;
            }
        }
        catch(Exception e)
        {
            DLog.e(TAG, "get view error", e);
        }

        return resultView;
    }

    /**
     * Marker class: the row carries no data, only its type.
     */
    public static class ListableFooterViewData extends ListableBaseData
    {
    }
}
