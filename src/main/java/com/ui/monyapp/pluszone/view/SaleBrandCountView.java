/*
 * Shows one brand as a clickable row with its symbol image, a label image, the brand name, product
 * and review counts and a like control. init inflates the layout into this view, caches the child
 * views and sets a click listener that opens the brand listing screen for the last brand shown.
 * updateData loads the symbol image only while a recycler is held. Call setRecycledImageUtils
 * before updateData. The recycler is held weakly, so once it is collected the text still updates
 * but images stop loading.
 */
package com.ui.monyapp.pluszone.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.mypage.view.UserLabelImageView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.LikeView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class SaleBrandCountView extends RelativeLayout implements IItemView<Brand> {
    private static final String TAG = "SaleBrandCountView";

    /**
     * Weak so that this row does not keep the recycler alive; it is null until
     * setRecycledImageUtils is called.
     */
    private WeakReference<IRecycleUtils>    recycledUtils = null;

    private ImageView           brandImage = null;
    private UserLabelImageView  brandLabelView = null;

    private TextView            brandName       = null;
    private TextView            productCount    = null;
    private TextView            reviewCount     = null;

    private LikeView likeView = null;

    /**
     * Last brand passed to updateData; the click listener reads its uuid, so taps before the first
     * update are ignored.
     */
    private Brand brandData = null;

    /**
     * 브랜드 보기 이벤트에 대한 설정 제공한다.
     */
    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if(brandData == null) {
                    return;
                }

                CommandOpenBrandListableActivity command = new CommandOpenBrandListableActivity(getContext(), brandData.getUuid());
                command.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "root view click error..", e);
            }
        }
    };

    public SaleBrandCountView(Context context) {
        super(context);
        init();
    }

    public SaleBrandCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SaleBrandCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.sale_brand_count_view, this);

            // Looking up on this view finds the same children as rootView would, because inflate
            // attached the layout here and returned this view.
            brandImage      = (ImageView)   findViewById(R.id.brand_image);
            likeView        = (LikeView)    findViewById(R.id.like_view);
            brandLabelView  = (UserLabelImageView)  findViewById(R.id.brand_label_view);

            brandName       = (TextView) findViewById(R.id.brand_name);
            productCount    = (TextView) findViewById(R.id.brand_product_count);
            reviewCount     = (TextView) findViewById(R.id.brand_review_count);

            rootView.setOnClickListener(rootViewClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }

    @Override
    public void updateData(Brand data) {
        if(data == null) {
            return;
        }

        try {
            brandData = data;

            // Both checks are needed: the field is null before setRecycledImageUtils, and the
            // referent may have been cleared since then.
            if(recycledUtils != null && recycledUtils.get() != null) {
                // Asks for the small cached copy of the brand symbol image for brandImage, passing
                // the VIEW_RECT size criterion and R.drawable.product_background to the loader.
                PhotoToLoad photoToLoad = new PhotoToLoad(
                        ImageCacheTag.small, data.getBrandSymbolImageUuid(),
                        brandImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
                recycledUtils.get().showImage(photoToLoad);
            }


            Resources res = getResources();
            // The label view always gets the fixed key BRAND_LABEL, whichever brand is shown.
            brandLabelView.updateData("BRAND_LABEL");
            brandName.setText(data.getBrandName());
            // Each count is converted with UtilityClass.getSIString before String.format places it
            // into its string resource template.
            productCount.setText(String.format(res.getString(R.string.simple_product_count), UtilityClass.getSIString(data.getProductCount())));
            reviewCount.setText(String.format(res.getString(R.string.simple_bp_review_count), UtilityClass.getSIString(data.getReviewCount())));

            likeView.updateData(data);
        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }

    public void setRecycledImageUtils(IRecycleUtils recycleImageUtils) {
        // Even a null argument gets wrapped; get() then returns null and updateData skips image
        // loading.
        recycledUtils = new WeakReference<IRecycleUtils>(recycleImageUtils);
    }
}
