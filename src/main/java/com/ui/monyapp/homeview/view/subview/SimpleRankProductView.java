/*
 * A list cell that shows one product in a ranking: its thumbnail, brand name, product name, and
 * either a rank number or an ad label. The host should hand over an image loader through
 * setRecycledImageUtils before calling updateData, or no image is requested. updateData keeps the
 * product that a later tap reads, and setRankData is a separate call that chooses between the
 * label and the rank. A tap opens the product screen for that product's uuid and, when the product
 * carries ad info, also sends the ad click and logs an analytics event.
 */
package com.ui.monyapp.homeview.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class SimpleRankProductView extends RelativeLayout implements IItemView<Product>, IRecycleUtilsSetter {
    private static final String TAG = "SimpleRankProductView";
    /**
     * Image loader given by the host. While it is null, updateData skips the image request and the
     * thumbnail keeps whatever it showed before.
     */
    private IRecycleUtils recycleUtils = null;

    private ImageView productImageView = null;
    private View adProductLabel = null;
    private TextView rankingTextView = null;
    private TextView brandNameTextView = null;
    private TextView productNameTextView = null;

    /**
     * Last product passed to updateData. The click listener reads it, so a tap before the first
     * update does nothing.
     */
    private Product productData = null;

    public SimpleRankProductView(Context context) {
        super(context);
        init(context);
    }

    public SimpleRankProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleRankProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflating with this view as the root attaches the layout to this cell and returns this view,
     * so the click listener covers the whole cell. A failure here is only logged and the child
     * fields stay null; the catch blocks in the other methods then absorb the errors that follow.
     */
    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.simple_rank_product_view_layout, this);
            this.productImageView = (ImageView) view.findViewById(R.id.product_image_view);
            this.adProductLabel = view.findViewById(R.id.ad_product_label);
            this.rankingTextView = (TextView) view.findViewById(R.id.ranking_text_view);
            this.brandNameTextView = (TextView) view.findViewById(R.id.brand_name_text_view);
            this.productNameTextView = (TextView) view.findViewById(R.id.product_name_text_view);
            view.setOnClickListener(this.rootClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(Product product) {
        // A null product is ignored, so the previous product, texts and click target stay in
        // place.
        if (product == null) return;
        try {
            this.productData = product;
            if (this.recycleUtils != null) {
                // Requests the small cached image for the product's image uuid into the thumbnail
                // view. This happens only once a loader has been set.
                this.recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.small, product.getImageUuid(), this.productImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.gray_400));
            }
            this.brandNameTextView.setText(product.getBrandName());
            this.productNameTextView.setText(product.getName());
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * Ad rows hide the rank with INVISIBLE rather than GONE, so the rank keeps its layout space. A
     * non-ad call with rank 3 shows the label hidden and the text "3". The rank is not
     * range-checked, so 0 or a negative number is shown as given.
     */
    public void setRankData(boolean isAd, int rank) {
        try {
            if (isAd) {
                this.adProductLabel.setVisibility(VISIBLE);
                this.rankingTextView.setVisibility(INVISIBLE);
            } else {
                this.adProductLabel.setVisibility(INVISIBLE);
                this.rankingTextView.setVisibility(VISIBLE);
                this.rankingTextView.setText(String.valueOf(rank));
            }
        } catch (Exception e) {
            DLog.e(TAG, "set rank data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycleUtils = recycleUtils;
    }

    /**
     * Root Layout Click Listener
     */
    private OnClickListener rootClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opening the product screen comes first. Ad reporting runs only when the product
            // carries ad info. Any exception is logged and swallowed, so a tap never crashes the
            // list.
            try {
                if (productData == null) return;
                new CommandOpenProductListableActivity(getContext(), productData.getUuid()).execute();
                AdInfo adInfo = productData.getAdInfo();
                if (adInfo != null) {
                    AdsDataManager.getInstance().sendClickData(AdAreaType.productList, adInfo.getAdUuid(), adInfo);
                    // TextUtils.isEmpty covers both null and "", so either case logs the label
                    // "empty" instead of the ad uuid.
                    UserLog.logEventIncreaseValueForGA("Advertisement", "RecommendProductAdClick", !TextUtils.isEmpty(adInfo.getAdUuid()) ? adInfo.getAdUuid() : "empty", false);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };
}
