/*
 * Decides whether an article page shows a native ad row, and which kind. getData reads the item's
 * ad, its fixed flag and its banner-attached flag, and picks an ad area from the article type. It
 * then adds either a review-page ad row or a placeholder row, followed by a divider spacer.
 * getView maps those two row types to their ad views and passes on the recycled image helper when
 * the view accepts it. setDividerColorResourceId must be called before getData for the divider
 * colour to take effect.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ReviewPageNativeAdView;

import java.util.List;

import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.protocol.IBannerAttached;
import me.velmevex.library.entity.protocol.IHasNativeAd;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.view.TnkNativeAdView;

public class ListableSmallAdsBanner extends ListableBaseView {

    private static final String TAG = ListableSmallAdsBanner.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------
    private Context context = null;

    public void setDividerColorResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Background of the spacer added after an ad row; transparent unless changed.
     */
    private int resourceId = R.color.transparent;
    // ---------------------------------------------------------------------------------------------
    public ListableSmallAdsBanner(Context context) {
        super();
        this.context = context;

    }

    // ---------------------------------------------------------------------------------------------
    @Override
    protected List<?> getData(Object data) {
        try {
            // A null item adds no rows.
            if (data == null) {
                return list;
            }
            NativeAd nativeAd = null;
            boolean isFixedAd = false;
            if (data instanceof IHasNativeAd) {
                // A null fixed flag on the item counts as false.
                isFixedAd = (((IHasNativeAd) data).getIsFixedAdvertisement() != null) ? ((IHasNativeAd) data).getIsFixedAdvertisement() : false;
                nativeAd = ((IHasNativeAd) data).getNativeAd();
            }
            String articleUuid = null;
            String articleAuthor = null;
            AdAreaType adAreaType = null;

            // Only these three article types set an ad area: reviews get reviewPage and tips get
            // beautytipPage. Any other item leaves adAreaType null inside the ad row.
            if (data instanceof PowerReview) {
                articleUuid = ((PowerReview) data).getUuid();
                PropertyActor actor = ((PowerReview) data).getActor();
                if (actor != null) {
                    articleAuthor = actor.getNickname();
                }
                adAreaType = AdAreaType.reviewPage;

            } else if (data instanceof Review) {
                articleUuid = ((Review) data).getUuid();
                PropertyActor actor = ((Review) data).getActor();
                if (actor != null) {
                    articleAuthor = actor.getNickname();
                }
                adAreaType = AdAreaType.reviewPage;

            } else if (data instanceof BeautyTip) {
                articleUuid = ((BeautyTip) data).getUuid();
                PropertyActor actor = ((BeautyTip) data).getActor();
                if (actor != null) {
                    articleAuthor = actor.getNickname();
                }
                adAreaType = AdAreaType.beautytipPage;
            }

            // A fixed ad takes precedence and ends the method. With an ad it adds a fixed ad row
            // and a spacer, without one it adds nothing, and the banner flag is never read.
            if (isFixedAd) {
                if (nativeAd == null) {
                    return list;

                } else {
                    ReviewPageNativeAdData nativeAdData = new ReviewPageNativeAdData(adAreaType, nativeAd);
                    nativeAdData.setFixedAd(true);
                    list.add(nativeAdData);
                    list.add(new SectionBlockSpaceData().setBackgroundResource(resourceId));
                }
                return list;
            }

            // A null banner-attached flag counts as false, so no rows are added.
            boolean isBannerAttached = false;
            if (data instanceof IBannerAttached) {
                isBannerAttached = (((IBannerAttached) data).getIsBannerAttached() != null ) ? ((IBannerAttached) data).getIsBannerAttached() : false;
            }

            // Without a fixed ad, rows appear only when a banner is attached: the item's own ad if
            // there is one, otherwise a TnkNativeAdData placeholder, plus a spacer in both cases.
            // For example, fixed false, attached true and no ad give the rows placeholder then
            // spacer.
            if (isBannerAttached) {
                if (nativeAd != null) {
                    ReviewPageNativeAdData nativeAdData = new ReviewPageNativeAdData(adAreaType, nativeAd);
                    nativeAdData.setFixedAd(false);
                    list.add(nativeAdData);
                } else {
                    list.add(new TnkNativeAdData());
                }
                list.add(new SectionBlockSpaceData().setBackgroundResource(resourceId));
            }
        } catch (Exception e) {
            // Errors are logged, and rows added before the error are kept.
            UserLog.e(TAG, "get data error", e);
        }
        return list;
    }
    // ---------------------------------------------------------------------------------------------

    @Override
    public int getIndexOfItemInView(Object data) {
        if (data instanceof TnkNativeAdData) {
            return 0;
        } else if (data instanceof ReviewPageNativeAdData) {
            return 1;
        }
        return -1;
    }

    @Override
    public View getView(Object data, Context context) {
        View view = null;
        try {
            if (data instanceof TnkNativeAdData) {
                view = new TnkNativeAdView(context);

            } else if (data instanceof ReviewPageNativeAdData) {
                view = new ReviewPageNativeAdView(context);
            }

            // Either ad view gets the helper only if it implements IRecycleUtilsSetter and
            // mRecycledUtils is set.
            if (view != null && view instanceof IRecycleUtilsSetter) {
                if (mRecycledUtils != null) {
                    ((IRecycleUtilsSetter) view).setRecycledImageUtils(mRecycledUtils.get());
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get view error", e);
            return null;
        }
        return view;
    }

    @Override
    public int getSizeOfContainView() {
        return 2;
    }

    // ---------------------------------------------------------------------------------------------

    public static class TnkNativeAdData extends ListableBaseData {

    }

    /**
     * Row object for an ad supplied by the item. Unlike the placeholder it does not extend
     * ListableBaseData, and as an inner class each instance is tied to the banner that created it.
     */
    public class ReviewPageNativeAdData {

        public ReviewPageNativeAdData(AdAreaType adAreaType, NativeAd nativeData) {
            this.adAreaType = adAreaType;
            this.nativeAd = nativeData;
        }

        private AdAreaType adAreaType = null;
        private NativeAd nativeAd = null;
        /**
         * True for ads from the fixed-ad path in getData, false for banner-attached ones.
         */
        private boolean isFixedAd = false;

        public AdAreaType getAdAreaType() {
            return adAreaType;
        }

        public NativeAd getNativeAd() {
            return nativeAd;
        }

        public void setFixedAd(boolean isFixedAd) {
            this.isFixedAd = isFixedAd;
        }

        public boolean isFixedAd() {
            return isFixedAd;
        }
    }
}
