/*
 * A list row that sends the user to a brand's shop. updateData takes a Brand, shows a fixed title,
 * the brand name from its shop banner and the banner image, and stores the brand uuid so a tap can
 * open that shop. The image loader comes in separately through setRecycledImageUtils and is held
 * weakly, so it has to be set before updateData for the image and the more icon to appear. Every
 * constructor calls init, which finds all child views once and attaches the tap handler.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsBrandShopActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 브랜드 샵으로 이동 베너
 */
public class GoodsBannerView extends RelativeLayout implements IItemView<Brand>, IRecycleUtilsSetter {
    private static final String TAG = "GoodsBannerView";

    /**
     * Because inflate is given this view as its parent, it returns this view, so rootView and this
     * are the same object.
     */
    private View rootView = null;

    private RecyclingImageView bannerImage = null;
    private TextView bannerTitleText = null;
    private TextView bannerSubText = null;

    /**
     * Held weakly so this row does not keep the loader alive; a cleared reference is treated the
     * same as having no loader.
     */
    private WeakReference<IRecycleUtils> mRecycleUtils = null;

    /**
     * The click listener checks this first; while it is null, a tap falls through to the brand
     * uuid.
     */
    private Goods goodsData = null;

    /**
     * Written by updateData; a tap opens the brand shop only when this is non-empty.
     */
    private String brandUuid = null;
    private ImageView moreButtonImage = null;

    public GoodsBannerView(Context context) {
        super(context);
        init();
    }

    public GoodsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        mRecycleUtils = new WeakReference<>(iRecycleUtils);
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rootView = inflater.inflate(R.layout.goods_evaluation_view, this);

            bannerTitleText = (TextView)rootView.findViewById(R.id.evaluation_banner_title);
            bannerSubText = (TextView)rootView.findViewById(R.id.banner_sub_text);
            bannerImage = (RecyclingImageView)rootView.findViewById(R.id.evaluation_banner_image);
            moreButtonImage = (ImageView)rootView.findViewById(R.id.more_button);

            // The tap target is the view_selector child, not this view itself.
            rootView.findViewById(R.id.view_selector).setOnClickListener(bannerClickListener);

        } catch(Exception e) {
            DLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateData(Brand brandData) {
        // A null brand leaves the row showing whatever it was last bound to.
        if ( brandData == null )
            return;

        try {
            this.brandUuid = brandData.getUuid();
            this.bannerTitleText.setText(getResources().getString(R.string.move_to_brand_shop));
            this.bannerTitleText.setTextColor(getResources().getColor(R.color.black_87p_000000));

            // If the brand has no shop banner, this line throws and the catch below logs it, so
            // the title is updated but the subtitle and image keep their previous values.
            this.bannerSubText.setText(brandData.getBrandShopBanner().getBrandName());
            this.bannerSubText.setTextColor(getResources().getColor(R.color.black_87p_000000));

            // With no live loader, both the banner image and the more icon stay as they were.
            if ( mRecycleUtils != null && mRecycleUtils.get() != null ) {
                mRecycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid,
                        brandData.getBrandShopBanner().getImageUuid(), this.bannerImage, SizeUtilClass.Criteria.VIEW_RECT,
                        R.drawable.pattern));
                this.moreButtonImage.setImageResource(R.drawable.co_more_dark);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    private OnClickListener bannerClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if ( goodsData != null ) {
                    new CommandOpenProductListableActivity(getContext(), goodsData.getProductUuids().get(0)).execute();
                } else if(!TextUtils.isEmpty(brandUuid)){
                    new CommandOpenGoodsBrandShopActivity(getContext(), brandUuid).execute();
                }

            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };
}
