/*
 * Adds the article's bottom button row, followed by a block spacer, only when the data is a Feed,
 * and renders that row as an ArticleDetailBottomButtonView. Any other data leaves the section
 * without rows.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.article.detailview.ArticleDetailBottomButtonView;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableFeedBottomView extends ListableBaseView
{
    private final static String TAG = ListableFeedBottomView.class.getSimpleName();

    @Override
    protected List<?> getData(Object obj)
    {
        if(obj instanceof Feed)
        {
            FeedBottomData data = new FeedBottomData();
            list.add(data);

            SectionBlockSpaceData spaceData = new SectionBlockSpaceData();
            list.add(spaceData);
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object t)
    {
        // Only the button row has a view type, 0, which matches the single type reported by
        // getSizeOfContainView; the spacer gets -1.
        int resultIndex = -1;
        if(t instanceof FeedBottomData)
        {
            resultIndex = 0;
        }

        return resultIndex;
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
            if(t instanceof FeedBottomData)
            {
                ArticleDetailBottomButtonView buttonView = new ArticleDetailBottomButtonView(context);
                // The image helper comes from the base class's mRecycledUtils reference; if
                // building the view throws, the error is logged and null is returned.
                buttonView.setRecycledImageUtils(super.mRecycledUtils.get());

                resultView = buttonView;
            }
        }
        catch (Exception e)
        {
            DLog.e(TAG, "get view error !!", e);
            resultView = null;
        }
        return resultView;
    }

    /**
     * Marker class: the row carries no data, only its type.
     */
    private static class FeedBottomData extends ListableBaseData
    {
    }
}
