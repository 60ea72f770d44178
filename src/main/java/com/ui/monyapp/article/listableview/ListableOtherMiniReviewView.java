/*
 * Builds the "other mini reviews" section for a feed's author. getData reads the author nickname
 * and the other feeds from the header, then adds a title row showing the total count, at most
 * three OtherFeed rows with white single-line separators between them, and a closing spacer.
 * getView makes an ArticleMoreTitleView for the title and an OtherFeedCommonView for each feed
 * row. Tapping the title's more button uses the count saved by getData to open the full list of
 * the author's mini reviews.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.OtherFeedCommonView;
import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.article.view.ArticleMoreTitleView;
import com.ui.monyapp.command.openactivity.CommandOpenOtherFeedListActivity;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.IHasOtherFeeds;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 다른 미니리뷰 리스트 처리
 */
public class ListableOtherMiniReviewView extends ListableBaseView
{
    private final String TAG = ListableOtherMiniReviewView.class.getSimpleName();

    /**
     * Written by getData and read by titleClickListener, so the count passed on a click is the one
     * from the last header that implemented IHasOtherFeeds.
     */
    private int otherReviewCount = 0;

    /**
     * Caps the number of OtherFeed rows added, not the count shown in the title.
     */
    private static final int MAX_OTHER_REVIEW_COUNT = 3;

    @Override
    protected List<?> getData( Object headerData )
    {
        // A null header returns null rather than the list.
        if ( headerData == null )
            return null;

        try
        {
            String nickName = "";
            // The nickname stays empty when the header is not a Feed, so the title is then just
            // the resource string.
            if ( headerData instanceof Feed )
                nickName = ( ( Feed ) headerData ).getActor().getNickname();

            List<OtherFeed> otherFeedList = null;
            if ( headerData instanceof IHasOtherFeeds ) {
                otherFeedList = ( ( IHasOtherFeeds ) headerData ).getOtherFeeds();
                // A null total count from the header becomes 0.
                otherReviewCount = ( ( IHasOtherFeeds ) headerData ).getOtherFeedsCount() != null ? ( ( IHasOtherFeeds ) headerData ).getOtherFeedsCount() : 0;
            }

            // With no other feeds, neither a title nor a spacer is added, so the section adds
            // nothing.
            if ( otherFeedList != null && otherFeedList.size() != 0 )
            {
                OtherMinireviewViewTitle otherMinireviewViewTitle = new OtherMinireviewViewTitle();
                otherMinireviewViewTitle.setTitle( nickName + MonyApplication.getThis().getString( R.string.article_detailed_product_other_mini_review_title ));
                // The subtitle shows the total count reported by the header, which can be larger
                // than the number of rows shown.
                otherMinireviewViewTitle.setSubTitle( String.valueOf( otherReviewCount ) );
                list.add( otherMinireviewViewTitle );

                // Example with 5 feeds: feed 0, line, feed 1, line, feed 2, then break at i = 2,
                // giving 3 feeds and 2 lines. With 2 feeds: feed 0, line, feed 1, and no line
                // after the last one because i < size - 1 fails.
                for ( int i = 0; i < otherFeedList.size(); i++ )
                {
                    list.add( otherFeedList.get(i) );

                    // The break comes after the add, so the third feed (i = 2) is still added and
                    // only its trailing separator is skipped.
                    if ( i >= MAX_OTHER_REVIEW_COUNT - 1 )
                        break;

                    if ( i < otherFeedList.size() - 1 )
                        list.add( new SectionSingleLineData().setBackgroundColorResId(R.color.white) );
                }

                // Closes the section with a spacer after the last feed row.
                list.add( new SectionBlockSpaceData() );
            }
        }
        catch ( Exception e )
        {
            UserLog.e( TAG, "get data error", e );
        }

        return list;
    }

    @Override
    public int getSizeOfContainView()
    {
        // Two row types: index 0 for the title and 1 for each OtherFeed; separators and the spacer
        // get -1 here.
        return 2;
    }

    @Override
    public int getIndexOfItemInView( Object data )
    {
        if ( data instanceof OtherMinireviewViewTitle )
            return 0;
        else if ( data instanceof OtherFeed )
            return 1;
        else
            return -1;
    }

    @Override
    public View getView( final Object data, Context context )
    {
        if ( data instanceof OtherMinireviewViewTitle )
        {
            ArticleMoreTitleView otherMinireviewViewTitle = new ArticleMoreTitleView(context);
            // Only the title view receives the click listener; feed rows get none here.
            otherMinireviewViewTitle.setMoreButtonClickListener(titleClickListener);
            return otherMinireviewViewTitle;
        }
        else if ( data instanceof OtherFeed )
        {
            OtherFeedCommonView otherFeedCommonView = new OtherFeedCommonView(context);
            otherFeedCommonView.setRecycledImageUtils(mRecycledUtils.get());
            otherFeedCommonView.setBackgroundColor(context.getResources().getColor(R.color.white));
            return otherFeedCommonView;
        }
        else
        {
            return null;
        }
    }

    // 피드 타이틀 데이터
    public static class OtherMinireviewViewTitle extends ArticleMoreTitleData
    {
    }

    // 클릭
    private View.OnClickListener titleClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            try
            {
                // Reads the header data held by the base view; only a Feed leads to the list
                // screen, and any other value makes the click do nothing.
                Object headerData = getViewData();

                if ( headerData instanceof Feed )
                {
                    PropertyActor actor = ( ( Feed ) headerData ).getActor();
                    // Opens the list filtered to mini reviews of the feed author, identified by
                    // the actor's uuid.
                    CommandOpenOtherFeedListActivity command = new CommandOpenOtherFeedListActivity(v.getContext(), FeedType.minireview, actor.getUuid());
                    // Passes the total count saved by getData, not the number of rows shown.
                    command.setOtherFeedCount( otherReviewCount );
                    command.execute();
                }
            }
            catch ( Exception e )
            {
                DLog.e( TAG, "click error", e );
            }
        }
    };
}
