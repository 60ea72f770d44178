/*
 * Shows a brand card with a background image, a round brand symbol, a name, a description and a
 * like button. updateData accepts either a Goods, taking its brand shop, or a BrandShop directly;
 * updateBaseData passes the goods from MdBrandInfoData into it. The brand last shown is kept in
 * brandShopData, and the card's click listener reads it to open the brand listing, unless
 * setIsBrandShopPage(true) was called. Images load only after setRecycledImageUtils has supplied a
 * live loader.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.commerce.data.MdBrandInfoData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.LikeView;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.commerce.BrandShop;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class MDBrandInfoView extends RelativeLayout implements IItemView<Object>, IBaseHomeView<MdBrandInfoData> {

    private static final String TAG = "MDBrandInfoView";

    /**
     * Held weakly so the card does not keep the image loader alive; once it is collected, images
     * are skipped.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    private View rootView = null;
    private RelativeLayout containerLayout = null;

    private RecyclingImageView mdBackgroundImage = null;
    private RecyclingRoundedImageView mdBrandImage = null;
    private TextView mdBrandNameText = null;
    private TextView mdBrandDescriptionText = null;
    private LikeView likeView = null;

    /**
     * The brand last rendered. updateData writes it and the container click listener reads its
     * uuid.
     */
    private BrandShop brandShopData = null;
    /**
     * When true, tapping the card does nothing.
     */
    private boolean isBrandShopPage = false;

    public MDBrandInfoView(Context context) {
        super(context);
        init();
    }

    public MDBrandInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MDBrandInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setIsBrandShopPage(boolean isBrandShopPage) {
        this.isBrandShopPage = isBrandShopPage;
    }

    private void init() {
        try {

            rootView = LayoutInflater.from(getContext()).inflate(R.layout.md_brand_info_view, this);

            containerLayout = (RelativeLayout) rootView.findViewById(R.id.container_layout);
            mdBackgroundImage = (RecyclingImageView) rootView.findViewById(R.id.md_background_image);
            mdBrandImage = (RecyclingRoundedImageView) rootView.findViewById(R.id.md_brand_image);
            mdBrandNameText = (TextView) rootView.findViewById(R.id.md_brand_name_text);
            mdBrandDescriptionText = (TextView) rootView.findViewById(R.id.md_brand_description_text);
            likeView = (LikeView) rootView.findViewById(R.id.like_view);

            // Both image views are sized with the VIEW_RECT criteria, the same criteria used when
            // their images are loaded.
            SizeUtilClass.getInstance().setViewSize(mdBackgroundImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(mdBrandImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

        } catch (Exception ex) {
            UserLog.e(TAG, "inflate error !!", ex);
        }
    }

    @Override
    public void updateData(Object data) {

        try {

            // Data of any other type, including null, leaves brandShopData unchanged, so the
            // previously shown brand is drawn again.
            if (data instanceof Goods) {
                Goods goods = (Goods) data;
                brandShopData = goods.getBrandShop();
            } else if (data instanceof BrandShop) {
                brandShopData = (BrandShop) data;
            }

            // A Goods without a brand shop sets brandShopData to null and stops here, leaving the
            // old texts and images on screen.
            if (brandShopData == null) return;

            String mainImagePath = brandShopData.getMainImageUuid();
            String brandImagePath = brandShopData.getBrandSymbolImageUuid();

            if (mRecycledUtils != null && mRecycledUtils.get() != null) {
                // The background uses the mid cache size and the symbol uses the thumbnail size,
                // with the pattern drawable as placeholder for both.
                mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, mainImagePath, mdBackgroundImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.pattern));
                mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, brandImagePath, mdBrandImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.pattern));
            }

            mdBrandNameText.setText(brandShopData.getName());
            mdBrandDescriptionText.setText(brandShopData.getDescription());

            // Listeners are attached here rather than in init, so the card and like button only
            // react after the first successful update.
            containerLayout.setOnClickListener(containerSelectorClickListener);
            likeView.updateData(brandShopData);
            likeView.setOnClickListener(likeViewClickListener);
        } catch (Exception ex) {
            UserLog.e(TAG, "update data error !!", ex);
        }
    }

    @Override
    public void updateBaseData(MdBrandInfoData viewData) {

        if (viewData == null) {
            return;
        }

        try {
            // Passed on as Object, so only the instanceof checks in updateData decide how it is
            // handled.
            updateData(viewData.getGoods());
        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {
        mRecycledUtils = new WeakReference<IRecycleUtils>(utils);
    }

    /**
     * Forwards the click to the LikeView's own onClick handler, passing the tapped view along.
     */
    private OnClickListener likeViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (likeView != null) {
                likeView.onClick(v);
            }
        }
    };

    private OnClickListener containerSelectorClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Opens the brand listing for the uuid in brandShopData; any exception is logged
                // instead of being raised.
                if (!isBrandShopPage) {
                    new CommandOpenBrandListableActivity(getContext(),
                            brandShopData.getUuid()).execute();
                }
            } catch (Exception ex) {
                UserLog.e(TAG, "command open brand shop page error !!", ex);
            }
        }
    };
}
