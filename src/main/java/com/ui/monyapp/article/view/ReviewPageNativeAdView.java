/*
 * Binds one native ad list item: it shows the ad's image and title, an optional promotional
 * message line, and reports each bind as an impression and each click as click data to
 * AdsDataManager. updateData stores the NativeAd and area type in fields that the click listener
 * reads later, so a click before any successful bind does nothing. setRecycledImageUtils passes
 * the list's image utilities on to the image child view.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.NativeAdTitleView;
import com.ui.monyapp.article.listableview.ListableSmallAdsBanner;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class ReviewPageNativeAdView extends RelativeLayout implements IItemView<ListableSmallAdsBanner.ReviewPageNativeAdData>, IRecycleUtilsSetter{

    private static final String TAG = "ReviewPageNativeAdView";

    private ArticleRepresentView articleImageView = null;
    private NativeAdTitleView nativeAdTitleView = null;
    /**
     * Holds the promotional message; updateData hides it for fixed ads and shows it for all
     * others.
     */
    private View adsMessageLayout = null;

    private NativeAd nativeAd = null; // 현재 모듈에서 보여지는 광고 정보

    /**
     * Set on every non-null updateData and used for both impression and click reporting; falls
     * back to reviewPage when the data carries none.
     */
    private AdAreaType adAreaType = null;

    /**
     * Its text and spans are built once in init; updateData only switches its color by ad area.
     */
    private TextView adsMessageTextView = null;

    public ReviewPageNativeAdView(Context context) {
        super(context);
        init();
    }

    public ReviewPageNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReviewPageNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }// constructor

    /**
     * 구성하는 각종 View 객체 초기화
     */
    private void init(){
        // Any failure while inflating or building the message is logged here, and the remaining
        // setup steps after the failing line are skipped.
        try{

            // Inflating with this view as root attaches the layout's children to this view and
            // returns this view, so the listener set below covers the whole item.
            final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.review_page_native_ad_view_layout, ReviewPageNativeAdView.this);

            adsMessageLayout = rootView.findViewById(R.id.ads_message_layout);
            adsMessageTextView = (TextView)rootView.findViewById(R.id.ads_message);
            articleImageView = (ArticleRepresentView)rootView.findViewById(R.id.article_image_view);
            nativeAdTitleView = (NativeAdTitleView)rootView.findViewById(R.id.native_ad_title_view);
            rootView.setOnClickListener(selectorClickListener);

            String userLabelValue = getResources().getString(R.string.user_label_top1000);
            // The label text is substituted into the format string, and its position in the result
            // marks the span range: a label of length 7 found at index 4 gives a span from 4 to
            // 11, end exclusive.
            String adsMessage = String.format(getResources().getString(R.string.ads_message_top_user_format), userLabelValue);
            SpannableString spanString = new SpannableString(adsMessage);
            // If the formatted message does not contain the label, indexOf gives -1 and setSpan
            // throws, which the catch logs before the image sizing step runs.
            int spanStartIndex = adsMessage.indexOf(userLabelValue);
            int spanEndIndex = spanStartIndex + userLabelValue.length();
            spanString.setSpan(new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.orange_ff5400)), spanStartIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            adsMessageTextView.setText(spanString);

            SizeUtilClass.getInstance().setViewSize(articleImageView, 0d, SizeUtilClass.Criteria.VIEW_RECT);

        }catch (Exception e){
            DLog.e(TAG, "feed blind view init error", e);
        }
    }// init

    @Override
    public void updateData(ListableSmallAdsBanner.ReviewPageNativeAdData adsData) {
        // A null item leaves the previously bound ad and area type in place.
        if(adsData == null){
            return;
        }

        try{

            // The area type is stored before the ad is checked, so a null ad still replaces it.
            adAreaType = adsData.getAdAreaType();

            nativeAd = adsData.getNativeAd();
            // With no ad, the field is now null and later clicks return at once; child views keep
            // what they last showed.
            if(nativeAd == null){
                return;
            }

            if(adAreaType == null){
                adAreaType = AdAreaType.reviewPage;
            }

            // Fixed ads show no message line; other ads show it in white on beautytipPage and in
            // black elsewhere.
            boolean isFixedAd = adsData.isFixedAd();
            if(isFixedAd) {
                if (adsMessageLayout != null) {
                    adsMessageLayout.setVisibility(GONE);
                }

            }else {
                if (adsMessageLayout != null) {
                    adsMessageLayout.setVisibility(VISIBLE);
                }

                if (AdAreaType.beautytipPage.equals(adAreaType)) {
                    if (adsMessageTextView != null) {
                        adsMessageTextView.setTextColor(getResources().getColor(R.color.white));
                    }

                } else {
                    if (adsMessageTextView != null) {
                        adsMessageTextView.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            }

            // Both child views receive the same NativeAd and draw their own part of it.
            articleImageView.updateData(nativeAd);
            nativeAdTitleView.updateData(nativeAd);

            // 광고 impression 처리
            final AdInfo adInfo = nativeAd.getAdInfo();

            // An impression is sent on every updateData that has ad info, so binding the same ad
            // again sends it again.
            if(adInfo != null) {
                AdsDataManager.getInstance().sendImpression(adAreaType, adInfo.getAdUuid());
            }

        }catch (Exception e){
            DLog.e(TAG, "update data error", e);
        }
    }// updateData

    private View.OnClickListener selectorClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if(nativeAd == null){
                return;
            }

            try{

                ConnectedType connectedType = nativeAd.getConnectedType();
                String connectedUuid = nativeAd.getConnectedUuid();

                // A null connected type throws here; the catch keeps that from stopping the click
                // report in the next block.
                IssueOpenHelper.open(getContext(), connectedType.name(), connectedUuid);

            }catch (Exception e){
                DLog.e(TAG, "ads click error", e);
            }

            // Kept in its own try so that click data is sent even when opening the target fails.
            try {
                // 광고 click 처리
                AdInfo adInfo = nativeAd.getAdInfo();
                if (adInfo != null) {

                    // Repeats the reviewPage fallback in case the area type was never set by
                    // updateData.
                    AdsDataManager.getInstance().sendClickData(adAreaType != null ? adAreaType : AdAreaType.reviewPage, adInfo.getAdUuid(), adInfo);
                    // The GA event label is the ad uuid, or "empty" when that uuid is null or
                    // empty.
                    UserLog.logEventIncreaseValueForGA("Advertisement", "ReviewPageNativeAdClick", !TextUtils.isEmpty(adInfo.getAdUuid()) ? adInfo.getAdUuid() : "empty", false);
                }

            }catch (Exception e){
                DLog.e(TAG, "[ADS] send click data error", e);
            }

        }// onClick
    };// selectorClickListener

    /**
     * Only the image child loads images, so the utilities go straight to it.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {

        try {

            articleImageView.setRecycledImageUtils(recycledImageUtils);

        }catch (Exception e){
            DLog.e(TAG, "[ADS] set recyled image utils error", e);
        }
    }// setRecycle...

}// class
