/*
 * Shows one brand card in the ad row, with a symbol image and the brand name. updateData keeps the
 * Brand, sets the name, loads the image through the weakly held utilities and reports an
 * impression when the brand carries AdInfo. A click first offers the brand to the
 * IBrandSearchResultListener. The listing screen opens only when there is no listener or the
 * listener returns false. The ad click is reported in both cases.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.main.iface.IBrandSearchResultListener;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class BrandAdvertisementView extends RelativeLayout implements IItemView<Brand>, IRecycleUtilsSetter {

    private static final String TAG = BrandAdvertisementView.class.getSimpleName();

    /**
     * Held weakly, so images load only while the utilities object is still alive elsewhere.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    private Brand brandData = null;
    private ImageView brandImageView = null;
    private TextView brandNameTextView = null;

    /**
     * When null, every click opens the brand listing screen.
     */
    private IBrandSearchResultListener brandSearchResultListener = null;

    public BrandAdvertisementView(Context context) {
        super(context);
        init();
    }

    public BrandAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandAdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        this.recycledUtils = new WeakReference<>(iRecycleUtils);
    }

    //초기화 함수
    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating into this with a root returns this itself. The lookups therefore search
            // the whole card, and the click listener covers all of it.
            View brandAdvertisementView = inflater.inflate(R.layout.brand_advertisement_view_layout, this);
            this.brandImageView = (ImageView) brandAdvertisementView.findViewById(R.id.brand_main_image_view);
            this.brandNameTextView = (TextView) brandAdvertisementView.findViewById(R.id.brand_name_text_view);
            SizeUtilClass.getInstance().setViewSize(this.brandImageView, 0d, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(this.brandNameTextView, 0d, SizeUtilClass.Criteria.VIEW_RECT);

            brandAdvertisementView.setOnClickListener(rootClickListener);

        } catch(Exception e) {
            DLog.e(TAG, "goods info view init error", e);
        }
    }

    /**
     * This is created as a field initializer, which runs before the constructor body, so init can
     * already attach it.
     */
    private OnClickListener rootClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(brandData == null) {
                    return;
                }
                // The check short-circuits. A listener that returns true consumes the selection,
                // and the listing activity is not opened.
                if(brandSearchResultListener == null || !brandSearchResultListener.onSelectedBrand(brandData.getUuid(), brandData.getBrandName())) {
                    CommandOpenBrandListableActivity commandOpenBrandActivity = new CommandOpenBrandListableActivity(getContext(), brandData.getUuid());
                    commandOpenBrandActivity.execute();
                }

                // Reporting runs whichever branch handled the click, but only when the brand
                // carries AdInfo.
                AdInfo adInfo = brandData.getAdInfo();
                if(adInfo != null) {
                    //광고 데이터 클릭수 전송
                    AdsDataManager.getInstance().sendClickData(AdAreaType.brandList, adInfo.getAdUuid(), adInfo);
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
    public void updateData(Brand brand) {
        if(brand == null) {
            return;
        }
        try {
            // The brand is stored before the view is filled, so clicks act on this brand even if a
            // later step throws.
            this.brandData = brand;

            String brandName = brand.getBrandName();
            String goodsImageUuid = brand.getBrandSymbolImageUuid();

            //브랜드명 세팅
            if(!TextUtils.isEmpty(brandName)) {
                this.brandNameTextView.setText(brandName);
            }

            // The image is requested only when there is a symbol uuid and the weak reference still
            // holds the utilities; otherwise the image view is left unchanged.
            if(!TextUtils.isEmpty(goodsImageUuid) && this.recycledUtils != null && this.recycledUtils.get() != null) {
                this.recycledUtils.get().showImage(
                        new PhotoToLoad(
                                ImageCacheTag.thumbnail,
                                goodsImageUuid,
                                brandImageView,
                                SizeUtilClass.Criteria.VIEW_RECT,
                                R.drawable.product_background));
            }

            AdInfo adInfo = brand.getAdInfo();
            if(adInfo != null) {
                // An impression is sent on every bind of a brand with AdInfo.
                AdsDataManager.getInstance().sendImpression(AdAreaType.brandList, adInfo.getAdUuid());
            }

        } catch(Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }

    /**
     * The adapter calls this once, when it creates the card.
     */
    public void setBrandSearchResultListener(IBrandSearchResultListener brandSearchResultListener) {
        this.brandSearchResultListener = brandSearchResultListener;
    }
}
