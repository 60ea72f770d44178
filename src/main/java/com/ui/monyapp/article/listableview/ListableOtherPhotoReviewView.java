/*
 * Builds the "other beauty shot" section for a feed's author. getData takes the author nickname
 * and the other feeds from the header, adds a title with the total feed count, then up to three
 * OtherFeed rows divided by white single-line separators, and finally a spacer. getView creates
 * the title view with a more-button listener and a white OtherFeedCommonView per feed row. The
 * listener opens the author's beautyshot feed list, passing the count getData stored in a field.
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
 * 다른 뷰티샷 피드 리스트 처리
 */
public class ListableOtherPhotoReviewView extends ListableBaseView
{
    private final String TAG = ListableOtherPhotoReviewView.class.getSimpleName();

    /**
     * Shared between getData and titleClickListener; it is not reset when the header lacks
     * IHasOtherFeeds, so an earlier value can remain.
     */
    private int otherReviewCount = 0;

    /**
     * At most three feed rows are added; the title count is unaffected.
     */
    private static final int MAX_OTHER_REVIEW_COUNT = 3;

    @Override
    protected List<?> getData( Object headerData )
    {
        // Returns null, not the list, for a null header.
        if ( headerData == null )
            return null;

        try
        {
            String nickName = "";
            // Without a Feed header the nickname is empty and the title is only the localized
            // string.
            if ( headerData instanceof Feed )
                nickName = ( ( Feed ) headerData ).getActor().getNickname();

            List<OtherFeed> otherFeedList = null;
            if ( headerData instanceof IHasOtherFeeds ) {
                otherFeedList = ( ( IHasOtherFeeds ) headerData ).getOtherFeeds();
                // A null total from the header is stored as 0.
                otherReviewCount = ((IHasOtherFeeds) headerData).getOtherFeedsCount() != null ? ( ( IHasOtherFeeds ) headerData ).getOtherFeedsCount() : 0;
            }

            // An empty or missing other-feed list adds no title, rows or spacer.
            if ( otherFeedList != null && otherFeedList.size() != 0 )
            {
                OtherPhotoReviewViewTitle otherPhotoViewTitle = new OtherPhotoReviewViewTitle();
                otherPhotoViewTitle.setTitle( nickName + MonyApplication.getThis().getString( R.string.article_detailed_product_other_photo_title ));
                // Subtitle is the header's total count, so it can differ from the at most three
                // rows below it.
                otherPhotoViewTitle.setSubTitle( String.valueOf( otherReviewCount ) );
                list.add( otherPhotoViewTitle );

                // Example with 4 feeds: rows 0, 1 and 2 are added with a line after 0 and after 1,
                // and the loop stops at i = 2 before feed 3. With 1 feed only that feed is added,
                // with no line.
                for ( int i = 0; i < otherFeedList.size(); i++ )
                {
                    list.add( otherFeedList.get(i) );

                    // Checked after adding, so the item at i = 2 is included and the loop ends
                    // without a separator after it.
                    if ( i >= MAX_OTHER_REVIEW_COUNT - 1 )
                        break;

                    if ( i < otherFeedList.size() - 1 )
                        list.add( new SectionSingleLineData().setBackgroundColorResId(R.color.white) );
                }

                // A spacer always ends the section whenever the title was added.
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
        // Row type 0 is the title and 1 is an OtherFeed; separators and spacer map to -1.
        return 2;
    }

    @Override
    public int getIndexOfItemInView( Object data )
    {
        if ( data instanceof OtherPhotoReviewViewTitle )
            return 0;
        else if ( data instanceof OtherFeed )
            return 1;

        return -1;
    }

    @Override
    public View getView( final Object data, Context context )
    {
        if ( data instanceof OtherPhotoReviewViewTitle )
        {
            ArticleMoreTitleView otherPhotoReviewDataView = new ArticleMoreTitleView(context);
            // The title's more button uses titleClickListener, which relies on getViewData at
            // click time.
            otherPhotoReviewDataView.setMoreButtonClickListener(titleClickListener);

            return otherPhotoReviewDataView;
        }
        else if ( data instanceof OtherFeed )
        {
            OtherFeedCommonView otherFeedCommonView = new OtherFeedCommonView(context);
            otherFeedCommonView.setRecycledImageUtils(mRecycledUtils.get());
            otherFeedCommonView.setBackgroundColor(context.getResources().getColor(R.color.white));

            return otherFeedCommonView;
        }

        // Any other data type gets no view.
        return null;
    }

    // 피드 타이틀 데이터
    public static class OtherPhotoReviewViewTitle extends ArticleMoreTitleData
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
                // Only a Feed in the base view's data opens the list; other data is ignored.
                Object headerData = getViewData();

                if ( headerData instanceof Feed )
                {
                    PropertyActor actor = ( ( Feed ) headerData ).getActor();
                    // Opens the author's beautyshot feeds, keyed by the actor uuid.
                    CommandOpenOtherFeedListActivity command = new CommandOpenOtherFeedListActivity(v.getContext(), FeedType.beautyshot, actor.getUuid());
                    command.setOtherFeedCount( otherReviewCount );
                    command.execute();
                }
            }
            catch ( Exception e )
            {
                // Exceptions during the click are logged and the click otherwise does nothing.
                DLog.e( TAG, "on click error", e );
            }
        }
    };
}
