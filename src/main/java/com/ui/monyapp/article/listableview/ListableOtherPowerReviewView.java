/*
 * Builds the "other reviews" section of a feed's author. getData resets the stored review count,
 * reads the nickname and other feeds from the header, and adds a title carrying the total count,
 * up to three review rows separated by white single lines, and a closing spacer.
 * getIndexOfItemInView recognizes the title and OtherReview rows, and getView returns an
 * ArticleMoreTitleView or an OtherFeedCommonView for them. The title's more button opens the
 * author's powerreview list with the stored count.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.OtherFeedCommonView;
import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.article.view.ArticleMoreTitleView;
import com.ui.monyapp.command.openactivity.CommandOpenOtherFeedListActivity;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.IHasOtherFeeds;
import me.velmevex.library.entity.sns.OtherReview;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 다른 리뷰
 */
public class ListableOtherPowerReviewView extends ListableBaseView
{
    private static final String TAG = ListableOtherPowerReviewView.class
            .getSimpleName();

    /**
     * Reset at the start of each getData, then read by titleClickListener when the title is
     * tapped.
     */
    private int otherReviewCount = 0;

    /**
     * Limits how many review rows are added to the list.
     */
    private static final int MAX_OTHER_REVIEW_COUNT = 3;

    @Override
    protected List<?> getData(Object headerData)
    {
        // A null header returns null instead of the list.
        if ( headerData == null )
            return null;

        try
        {
            // Clearing first means a header without IHasOtherFeeds leaves the count at 0 rather
            // than an earlier value.
            otherReviewCount = 0;
            String nickName = "";
            if ( headerData instanceof Feed )
                nickName = ( ( Feed ) headerData ).getActor().getNickname();

            // Typed as List<?> so the elements are added as they are; only those that are
            // OtherReview instances get a row type from getIndexOfItemInView.
            List<?> otherReviewList = null;
            if ( headerData instanceof IHasOtherFeeds ) {
                otherReviewList = ( ( IHasOtherFeeds ) headerData ).getOtherFeeds();
                otherReviewCount = ( ( IHasOtherFeeds ) headerData ).getOtherFeedsCount() != null ? ( ( IHasOtherFeeds ) headerData ).getOtherFeedsCount() : 0;
            }

            // Nothing is added when there are no other reviews, so the section contributes no
            // rows.
            if ( otherReviewList != null && otherReviewList.size() > 0 )
            {
                OtherPowerReviewViewTitle otherReviewViewTitle = new OtherPowerReviewViewTitle();
                otherReviewViewTitle.setTitle( nickName + MonyApplication.getThis().getString( R.string.article_detailed_product_other_review_title ));
                // The subtitle is the header's total, which may exceed the three rows shown.
                otherReviewViewTitle.setSubTitle( String.valueOf(otherReviewCount) );
                list.add( otherReviewViewTitle );

                // Example with 3 reviews: review 0, line, review 1, line, review 2, then break at
                // i = 2. With 2 reviews: review 0, line, review 1, and no line after the last.
                for( int i = 0; i < otherReviewList.size(); i++ )
                {
                    list.add( otherReviewList.get(i) );

                    // The check runs after the add, so three reviews are added before the loop
                    // stops.
                    if( i >= MAX_OTHER_REVIEW_COUNT-1 )
                        break;

                    if( i < otherReviewList.size()-1 )
                        list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white) );
                }

                // A spacer ends the section after the last review row.
                list.add( new SectionBlockSpaceData() );
            }
        }
        catch ( Exception e )
        {
            UserLog.e(TAG, "get data error", e);
        }

        return list;
    }

    @Override
    public int getSizeOfContainView()
    {
        return 2;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        if (data instanceof OtherPowerReviewViewTitle )
            return 0;
        else if (data instanceof OtherReview )
            return 1;

        return -1;
    }

    @Override
    public View getView(Object data, Context context)
    {
        try
        {
            // Both built views are assigned to a RelativeLayout variable; null is returned for any
            // other data type.
            RelativeLayout view = null;
            if( data instanceof OtherPowerReviewViewTitle )
            {
                ArticleMoreTitleView otherPowerReviewDataView = new ArticleMoreTitleView(context);
                otherPowerReviewDataView.setMoreButtonClickListener(titleClickListener);
                view = otherPowerReviewDataView;
            }
            else if (data instanceof OtherReview)
            {
                OtherFeedCommonView otherFeedCommonView = new OtherFeedCommonView(context);
                otherFeedCommonView.setRecycledImageUtils(mRecycledUtils.get());
                // Unlike the other sections, no white background is set on the review row here.
                view = otherFeedCommonView;
            }

            return view;
        }
        catch (Exception e)
        {
            // After logging, the method falls through to return null.
            DLog.e(TAG, "get view error", e);
        }

        return null;
    }

    // 파워리뷰 타이틀 데이터
    public static class OtherPowerReviewViewTitle extends ArticleMoreTitleData
    {
    }

    // 클릭
    private View.OnClickListener titleClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                // Uses the base view's current data; only a Feed opens the list.
                Object headerData = getViewData();

                if( headerData instanceof Feed )
                {
                    PropertyActor actor = (( Feed )headerData).getActor();
                    // Opens the author's powerreview feeds by actor uuid.
                    CommandOpenOtherFeedListActivity command = new CommandOpenOtherFeedListActivity(v.getContext(), FeedType.powerreview, actor.getUuid());
                    command.setOtherFeedCount( otherReviewCount );
                    command.execute();
                }
            }
            catch (Exception e)
            {
                DLog.e(TAG, "on click error", e);
            }
        }
    };
}
