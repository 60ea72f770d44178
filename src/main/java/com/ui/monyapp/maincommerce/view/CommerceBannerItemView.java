/*
 * Shows one banner image loaded through an image helper. init inflates the layout into this view,
 * finds the banner image and sizes it through SizeUtilClass, and updateData then asks the helper
 * to load the banner's image into it. The helper is held only through a WeakReference set by
 * setRecycledImageUtils, so this view does not keep it alive, and nothing loads if it was never
 * set or has been garbage-collected.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Banner;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Commerce Banner Item View
 */
public class CommerceBannerItemView extends RelativeLayout implements IItemView<Banner> {

    private static final String TAG = CommerceBannerItemView.class.getSimpleName();

    private ImageView bannerImage;
    /**
     * Null until setRecycledImageUtils is called; each call replaces the reference with a new one.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    public CommerceBannerItemView(Context context) {
        super(context);
        init();
    }

    public CommerceBannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommerceBannerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.mRecycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    private void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.commerce_banner_item_view, this);
            bannerImage = (ImageView) findViewById(R.id.banner_image);
            // Sizes the image against the view rectangle criterion once, before any data arrives.
            SizeUtilClass.getInstance().setViewSize(bannerImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

        } catch (Exception e) {
            UserLog.e(TAG, " init error !!", e);
        }
    }

    @Override
    public void updateData(Banner data) {
        // A null banner leaves the image as it was.
        if (data == null) {
            return;
        }

        try {
            // Both the reference and its referent must be present; otherwise the method ends with
            // the image unchanged.
            if (mRecycledUtils != null && mRecycledUtils.get() != null) {
                // Loads the mid-sized cached image keyed by the banner's image uuid, sized to the
                // view rectangle, passing the product_background drawable id with it.
                mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, data.getImageUuid(), bannerImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
