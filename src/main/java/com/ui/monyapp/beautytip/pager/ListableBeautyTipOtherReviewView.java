/*
 * Builds the other-beauty-tips section for a feed. getData turns an object carrying other feeds
 * into a title row, up to three feeds with separator lines between them, and a closing block
 * space. The index and view methods map the title to index 0, shown with a more-button title view,
 * and OtherBeautyTip entries to index 1, shown with a feed view. The more button opens the
 * author's full beauty tip list, using the count captured by getData.
 */
package com.ui.monyapp.beautytip.pager;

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
import me.velmevex.library.entity.sns.OtherBeautyTip;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * beauty tip 에서 other review view 부분 보여주기 위한 listable 객체
 */
public class ListableBeautyTipOtherReviewView extends ListableBaseView {

    private static final String TAG = "ListableBeautyTipOtherReviewView";

    /** 타 beauty tip data 에 대한 title 데이터 */
    public static class OtherBeautyTipViewTitle extends ArticleMoreTitleData {
    }

    /** 최대 other review 3개 까지만 보여준다. */
    private static final int MAX_OTHER_REVIEW_COUNT = 3;

    /** other review 그 갯수 정보 */
    private int otherReviewCount = 0;

    @Override
    protected List<?> getData(Object object) {
        try {
            String userName = "";
            List<?> feeds = null;

            // The author's nickname prefixes the title; it stays empty when the object is not a
            // Feed.
            if (object instanceof Feed) {
                Feed feed  = (Feed) object;
                PropertyActor actor = feed.getActor();
                userName = actor.getNickname();
            }

            if (object instanceof IHasOtherFeeds) {
                feeds = ((IHasOtherFeeds)object).getOtherFeeds();
                // Stores the total count reported by the object, not the number displayed, with
                // null treated as 0. It becomes the title's subtitle and is passed on by the title
                // click.
                otherReviewCount = (((IHasOtherFeeds)object).getOtherFeedsCount() == null) ? 0 : ((IHasOtherFeeds)object).getOtherFeedsCount();
            }

            // With no other feeds nothing is appended, so the section stays empty.
            if (feeds != null && feeds.size() > 0) {
                OtherBeautyTipViewTitle title = new OtherBeautyTipViewTitle();
                title.setTitle(userName + MonyApplication.getThis().getString(R.string.article_detailed_product_other_beauty_tip_title));
                title.setSubTitle(String.valueOf(otherReviewCount));
                list.add(title);

                // other review 0, 1, 2 까지만 보여준다.
                for(int i = 0 ; i < feeds.size(); i++) {
                    // Feeds are appended whatever their type; only OtherBeautyTip entries get an
                    // index and a view below.
                    list.add(feeds.get(i));

                    // 3개까지만 보여준다.
                    if (i >= MAX_OTHER_REVIEW_COUNT - 1) {
                        // Stops right after the feed at index 2, before any separator. Example:
                        // five feeds give feed0, line, feed1, line, feed2; two feeds give feed0,
                        // line, feed1.
                        break;
                    }

                    // separator 객체 삽입
                    if (i < feeds.size() - 1) {
                        // Separators go only between feeds, never after the last one.
                        list.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white));
                    }
                }

                list.add(new SectionBlockSpaceData().setBackgroundResource(R.color.article_detail_background_color));
            }
        } catch (Exception e) {
            // Exceptions are logged, and whatever was appended before them is returned.
            UserLog.e(TAG, "get data error !!", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object o) {
        if (o instanceof OtherBeautyTipViewTitle) {
            return 0;
        } else if (o instanceof OtherBeautyTip) {
            // Separators, the block space and feeds that are not OtherBeautyTip all map to -1
            // here.
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int getSizeOfContainView() {
        return 2;
    }

    @Override
    public View getView(final Object data, Context context) {
        View view = null;
        if (data instanceof OtherBeautyTipViewTitle) {
            ArticleMoreTitleView v = new ArticleMoreTitleView(context);
            v.setMoreButtonClickListener(titleClickListener);
            return v;
        } else if (data instanceof OtherBeautyTip) {
            OtherFeedCommonView v = new OtherFeedCommonView(context);
            v.setRecycledImageUtils(mRecycledUtils.get());
            v.setBackgroundColor(context.getResources().getColor(R.color.white));
            return v;
        }
        // Any other data gets a null view.
        return view;
    }

    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Uses the data bound to this listable, not the clicked view, to find the author.
                Object object = getViewData();

                if (object instanceof Feed) {
                    PropertyActor actor = ((Feed)object).getActor();

                    CommandOpenOtherFeedListActivity commandOpenActivity = new CommandOpenOtherFeedListActivity(view.getContext(),
                            FeedType.beautytip, actor.getUuid());
                    commandOpenActivity.setOtherFeedCount(otherReviewCount);
                    commandOpenActivity.execute();
                }

            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };
}
