/*
 * Supplies the article body section of a detail list. getData appends one content row and a
 * SectionSpaceData spacer; only the content row has a view type, and getView renders it as a
 * ContentDetailView.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.article.detailview.ContentDetailView;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class ListableContentView extends ListableBaseView
{
    @Override
    public int getIndexOfItemInView(Object obj)
    {
        // The spacer and any other object get -1.
        int index = -1;

        if(obj instanceof ListableContentData)
        {
            index = 0;
        }

        return index;
    }

    @Override
    protected List<?> getData(Object curData)
    {
        ListableContentData data = new ListableContentData();
        list.add(data);

        SectionSpaceData spaceData = new SectionSpaceData();
        list.add(spaceData);
        return list;
    }

    @Override
    public int getSizeOfContainView()
    {
        return 1;
    }

    @Override
    public View getView(Object t, Context context)
    {
        if(t instanceof ListableContentData)
        {
            return new ContentDetailView(context);
        }

        return null;
    }

    public static class ListableContentData extends ListableBaseData
    {
    }
}
