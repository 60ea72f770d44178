/*
 * A list row for an advertised brand, showing its symbol image and name. updateData keeps the
 * brand, loads the image through the recycled image utility if one is set, and records an ad
 * impression when the brand carries AdInfo. Tapping the row opens the brand screen and, for ad
 * brands, also sends click data and an analytics event. setRecycledImageUtils must be called
 * before updateData, or the image is not loaded.
 */
package com.ui.monyapp.ranking.view;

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

public class AdBrandFeedSimpleView extends RelativeLayout implements IItemView<Brand>, IRecycleUtilsSetter {
    private static final String TAG = AdBrandFeedSimpleView.class.getSimpleName();

    /**
     * Held weakly so the row does not keep the image loader alive. Once the loader is collected,
     * image loading is silently skipped.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    private ImageView adBrandImageView = null;
    private TextView brandNameTextView = null;
    /**
     * The last brand bound, read by the click listener. It stays null until the first non-null
     * updateData.
     */
    private Brand brandData = null;

    public AdBrandFeedSimpleView(Context context) {
        super(context);
        init(context);
    }

    public AdBrandFeedSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdBrandFeedSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated with this view as root, so the click listener set below covers the whole
            // row.
            View v = layoutInflater.inflate(R.layout.ad_brand_feed_simple_view_layout, this);

            adBrandImageView = (ImageView) v.findViewById(R.id.ad_brand_image_view);
            brandNameTextView = (TextView) v.findViewById(R.id.brand_name_text_view);

            // The listener field is already initialized here, because field initializers run right
            // after super() and before the rest of the constructor body that calls init.
            v.setOnClickListener(rootViewClickListener);
        } catch (Exception ex) {
            DLog.e(TAG, "init error !!", ex);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // Each call replaces the previously held utility.
        this.recycledUtils = new WeakReference<>(recycleUtils);
    }

    @Override
    public void updateData(Brand data) {
        // Null data is ignored, leaving the previous brand and its views unchanged.
        if (data == null) {
            return;
        }

        try {
            this.brandData = data;

            if (recycledUtils != null && recycledUtils.get() != null) {
                // Uses the mid-size cache and shows gray as a placeholder while the image loads.
                recycledUtils.get().showImage(
                        new PhotoToLoad(
                                ImageCacheTag.mid,
                                data.getBrandSymbolImageUuid(),
                                adBrandImageView,
                                SizeUtilClass.Criteria.VIEW_RECT,
                                R.color.gray_400
                        )
                );
            }

            brandNameTextView.setText(data.getBrandName());

            AdInfo adInfo = data.getAdInfo();
            // An impression is sent every time an ad brand is bound, so rebinding the same brand
            // sends it again.
            if (adInfo != null) {
                AdsDataManager.getInstance().sendImpression(AdAreaType.brandList, adInfo.getAdUuid());
            }
        } catch (Exception ex) {
            DLog.e(TAG, "update data error", ex);
        }
    }

    private View.OnClickListener rootViewClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Clicks before any data has been bound do nothing.
                        if (brandData == null) {
                            return;
                        }

                        new CommandOpenBrandListableActivity(
                                getContext(),
                                brandData.getUuid()
                        ).execute();

                        AdInfo adInfo = brandData.getAdInfo();
                        if (adInfo != null) {
                            AdsDataManager.getInstance().sendClickData(AdAreaType.brandList, adInfo.getAdUuid(), adInfo);
                            // Analytics gets the label "empty" when the ad uuid is null or empty.
                            // sendClickData above still receives the raw value.
                            String uuid = !TextUtils.isEmpty(adInfo.getAdUuid()) ? adInfo.getAdUuid() : "empty";
                            UserLog.logEventIncreaseValueForGA("Advertisement", "RecommendBrandAdClick", uuid, false);
                        }
                    } catch (Exception ex) {
                        DLog.e(TAG, "root click error", ex);
                    }
                }
            };
}
