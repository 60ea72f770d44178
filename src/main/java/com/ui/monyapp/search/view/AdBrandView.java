/*
 * Renders one native brand ad as a full-width image, the brand name and the ad title. init
 * inflates the layout, sizes the image from a 360 by 160 base against the screen width, and makes
 * the whole view clickable. updateData stores the NativeAd, asks the weakly held image utilities
 * to load the main image, fills in the texts and reports an impression. A later click opens the
 * brand's listing through CommandOpenBrandListableActivity and reports the click.
 * setRecycledImageUtils must be called before updateData, or the image is not requested.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.search.data.AdBrandData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class AdBrandView extends LinearLayout implements IItemView<AdBrandData>, IRecycleUtilsSetter {

    private static final String TAG = AdBrandView.class.getSimpleName();

    /**
     * Held weakly so this view does not keep the image loader alive; once the reference is
     * cleared, updateData skips loading the image.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    private ImageView adBrandImageView = null;
    private TextView brandNameTextView = null;
    private TextView adBrandTitleTextView = null;

    /**
     * The last bound ad, which the click listener reads. Until updateData sets a non-null ad,
     * clicks do nothing.
     */
    private NativeAd nativeAd = null;

    public AdBrandView(Context context) {
        super(context);
        init(context);
    }

    public AdBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdBrandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater.from(context).inflate(R.layout.ad_brand_view_layout, this);
            adBrandImageView = (ImageView) findViewById(R.id.ad_brand_image_view);
            brandNameTextView = (TextView) findViewById(R.id.brand_name_text_view);
            adBrandTitleTextView = (TextView) findViewById(R.id.ad_brand_title_text_view);

            // Passes a 360 by 160 base and a side margin of 0, so the image width becomes the full
            // screen width.
            setMainContentLayoutSize(adBrandImageView, 360, 160, 0);
            this.setOnClickListener(rootViewClickListener);

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * 광고와 리스트 좌, 우 여백 처리 하기 위해 나머지 부분 사이즈 계산하는 메소드
     * @param mainContentLayout - 기준이 되는 뷰
     * @param baseWidth - 뷰 너비
     * @param baseHeight - 뷰 높이
     * @param layoutSubValue - 여백 값
     */
    private void setMainContentLayoutSize(View mainContentLayout, int baseWidth, int baseHeight, int layoutSubValue) {
        try {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The margin is taken off both sides. For example, 16 on a 1080-pixel screen gives
            // 1080 - 32 = 1048; with the 0 passed from init, the width stays 1080.
            int widthPadding = layoutSubValue * 2;
            int screenWidth = displayMetrics.widthPixels - widthPadding;
            // The height is whatever getSizeByCriteria returns for the base size at that width;
            // the int cast below drops any fraction.
            SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(baseWidth, baseHeight, screenWidth, SizeUtilClass.Criteria.WIDTH_FULL);
            // The layout params are edited directly, without requestLayout. This is enough because
            // the method runs from init, before the view's first layout.
            mainContentLayout.getLayoutParams().width = screenWidth;
            mainContentLayout.getLayoutParams().height = (int) size.getHeight();
        } catch (Exception e) {
            DLog.e(TAG, "set main content layout size error", e);
        }
    }

    /**
     * A field initializer runs after super() but before the constructor calls init, so this
     * listener already exists when init attaches it.
     */
    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(nativeAd == null) {
                    return;
                }
                // The listing screen opens first. If opening it throws, the shared catch also
                // skips the click reporting below.
                CommandOpenBrandListableActivity openBrandListableActivityCommand = new CommandOpenBrandListableActivity(getContext(), nativeAd.getBrand().getUuid());
                openBrandListableActivityCommand.execute();

                AdInfo adInfo = nativeAd.getAdInfo();
                if(adInfo != null) {
                    //광고 데이터 클릭수 전송
                    AdsDataManager.getInstance().sendClickData(AdAreaType.brandList, adInfo.getAdUuid(), adInfo);
                    // The analytics event carries the ad uuid, or the literal "empty" when the
                    // uuid is null or blank.
                    UserLog.logEventIncreaseValueForGA(
                            "Advertisement",
                            "RecommendBrandAdClick",
                            !TextUtils.isEmpty(adInfo.getAdUuid()) ? adInfo.getAdUuid() : "empty",
                            false);
                }
            } catch (Exception e) {
                DLog.e(TAG, "root click error", e);
            }
        }
    };

    @Override
    public void updateData(AdBrandData adBrandData) {
        if(adBrandData == null) {
            return;
        }
        try {
            // The ad is assigned before the null check, so binding a null ad clears the previous
            // one and turns clicks into no-ops.
            nativeAd = adBrandData.getNativeAd();
            if(nativeAd == null) {
                return;
            }

            ResourceObject mainResourceObject = nativeAd.getMainResource();
            // Both checks are needed: the utilities may never have been set, or the weak reference
            // may have been cleared.
            if (this.recycledUtils != null && this.recycledUtils.get() != null) {
                if (mainResourceObject != null) {
                    this.recycledUtils.get().showImage(
                            new PhotoToLoad(
                                    ImageCacheTag.mid,
                                    mainResourceObject.getImageResourceUuid(),
                                    adBrandImageView,
                                    SizeUtilClass.Criteria.VIEW_RECT,
                                    R.color.white));
                }
            }

            // Both texts are overwritten on every successful bind, so a reused view shows no stale
            // text.
            brandNameTextView.setText(nativeAd.getBrand().getBrandName());
            adBrandTitleTextView.setText(nativeAd.getTitle());

            AdInfo adInfo = nativeAd.getAdInfo();
            if(adInfo != null) {
                // An impression is sent on every updateData call that carries AdInfo, so binding
                // the same ad again reports it again.
                AdsDataManager.getInstance().sendImpression(AdAreaType.brandList, adInfo.getAdUuid());
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        try {
            // Each call replaces the previous reference; only the most recent utilities are used.
            this.recycledUtils = new WeakReference<>(iRecycleUtils);
        } catch(Exception e) {
            DLog.e(TAG, "set image utils error", e);
        }
    }
}
