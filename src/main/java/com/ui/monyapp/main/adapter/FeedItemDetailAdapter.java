/*
 * Adapter for a mixed feed detail list whose items share the IFeedItem interface. getItemViewType
 * and createView apply the same ordered instanceof checks, so each of eleven item kinds maps to
 * one view type number and one row view class. getView builds a row only when there is nothing
 * reusable, then binds the item through IItemView. A failed bind returns a tagged hidden view that
 * later getView calls rebuild rather than reuse.
 */
package com.ui.monyapp.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.combinedview.BeautyTipWideView;
import com.ui.monyapp.article.combinedview.FeedNativeAdView;
import com.ui.monyapp.article.combinedview.PhotoView;
import com.ui.monyapp.article.combinedview.PowerReviewView;
import com.ui.monyapp.article.combinedview.ReviewView;
import com.ui.monyapp.article.view.StoryFeedItemView;
import com.ui.monyapp.beautytip.view.ProductGoodsLinkView;
import com.ui.monyapp.pluszone.view.PlusEventInfoView;
import com.ui.monyapp.unpalab.view.DisReviewListItemView;
import com.ui.monyapp.unpalab.view.FeedBlindNonPaddingView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.DisReview;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.sns.ad.entity.DaAd;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.advertisement.view.TnkNativeAdView;
import me.velmevex.unpalibrary.utils.DLog;

public class FeedItemDetailAdapter extends ArrayAdapter<IFeedItem> {

    private final static String TAG = FeedItemDetailAdapter.class.getSimpleName();

    /**
     * Tag set on the placeholder returned after a failed bind, so a recycled placeholder is
     * replaced with a real row view.
     */
    private final static Object FAILED_BIND_TAG = new Object();

    /**
     * Held weakly so the adapter does not keep the recycle helper alive. get may return null once
     * the helper has been collected, and that null is then passed to new rows.
     */
    private WeakReference<IRecycleUtils> recycleUtils = null;

    public FeedItemDetailAdapter(Context context, IRecycleUtils recycleUtils) {
        super(context, -1);
        this.recycleUtils = new WeakReference<>(recycleUtils);
    }

    /**
     * The checks run in a fixed order that createView repeats. The two must stay in step, or a
     * recycled row of one class would be handed an item of another.
     */
    @Override
    public int getItemViewType(int position) {
        IFeedItem feedItem = getItem(position);
        // 블라인드 피드
        if (feedItem instanceof Feed) {
            Feed feed = (Feed) feedItem;
            // A null blind flag counts as not blind, so such a Feed falls through to the checks
            // below.
            if (feed.getIsBlind() != null ? feed.getIsBlind() : false) {
                return 0;
            }
        }

        // 광고
        if (feedItem instanceof NativeAd) {
            return 1;
        }

        // 리뷰
        if (feedItem instanceof PowerReview) {
            // PowerReview is tested before Review, so an item matching both takes type 2 and a
            // PowerReviewView.
            return 2;
        } else if (feedItem instanceof Review) {
            return 3;
        } else if (feedItem instanceof DisReview) {
            return 4;
        }

        if (feedItem instanceof BeautyTip) {
            return 5;
        }

        if (feedItem instanceof BeautyShot) {
            return 6;
        }

        if (feedItem instanceof PlusEvent) {
            return 7;
        }

        if (feedItem instanceof PlusSaleInfo) {
            return 8;
        }

        if (feedItem instanceof Product) {
            return 9;
        }

        // TnkNativeAd
        if (feedItem instanceof DaAd) {
            return 10;
        }

        // Unknown items get -1, which AdapterView treats as ITEM_VIEW_TYPE_IGNORE, so their rows
        // are not recycled; createView gives them an empty hidden view.
        return -1;
    }

    private View createView(int position) {
        IFeedItem feedItem = getItem(position);
        // 블라인드 피드
        if (feedItem instanceof Feed) {
            Feed feed = (Feed) feedItem;
            if (feed.getIsBlind() != null ? feed.getIsBlind() : false) {
                return new FeedBlindNonPaddingView(getContext());
            }
        }

        // 광고
        if (feedItem instanceof NativeAd) {
            FeedNativeAdView nativeAdView = new FeedNativeAdView(getContext());
            // Tags the native ad row with the reviewList ad area.
            nativeAdView.setAdAreaType(AdAreaType.reviewList);
            return nativeAdView;
        }

        // 리뷰
        if (feedItem instanceof PowerReview) {
            return new PowerReviewView(getContext());
        }
        if (feedItem instanceof Review) {
            return new ReviewView(getContext());
        }
        if (feedItem instanceof DisReview) {
            return new DisReviewListItemView(getContext());
        }

        if (feedItem instanceof BeautyTip) {
            return new BeautyTipWideView(getContext());
        }

        if (feedItem instanceof BeautyShot) {
            return new PhotoView(getContext());
        }

        if (feedItem instanceof PlusEvent) {
            return new PlusEventInfoView(getContext());
        }

        if (feedItem instanceof PlusSaleInfo) {
            return new StoryFeedItemView(getContext());
        }

        if (feedItem instanceof Product) {
            return new ProductGoodsLinkView(getContext());
        }

        if (feedItem instanceof DaAd) {
            return new TnkNativeAdView(getContext(), 1);
        }

        // Fallback for item classes with no row view, matching view type -1.
        return StaticUtils.getEmptyGoneView(getContext());

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Both a missing row and a failed-bind placeholder get a fresh view built for this
            // item's class.
            if (convertView == null || convertView.getTag() == FAILED_BIND_TAG) {
                convertView = createView(position);
                // The helper is attached only when a row is created; recycled rows keep the one
                // they were given.
                if (recycleUtils != null && convertView instanceof IRecycleUtilsSetter) {
                    ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycleUtils.get());
                }
            }

            // Binding runs on every call, for new and recycled rows alike.
            if (convertView instanceof IItemView) {
                ((IItemView) convertView).updateData(getItem(position));
            }
        } catch (Exception e) {
            // Any failure in creating or binding yields a hidden placeholder instead of an
            // exception escaping getView.
            DLog.e(TAG, "get view error", e);
            View emptyView = StaticUtils.getEmptyGoneView(getContext());
            emptyView.setTag(FAILED_BIND_TAG);
            return emptyView;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Counts the types 0 through 10 returned by getItemViewType. -1 is not counted because
        // ignored rows are not pooled.
        return 11;
    }
}
