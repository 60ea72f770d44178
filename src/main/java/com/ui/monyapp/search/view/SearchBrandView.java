/*
 * List row for one brand in search results, showing a symbol image and the name. An adapter binds
 * a Brand through updateData. The image loads only if setRecycledImageUtils was called first and
 * its weakly held object still exists. getBrandData lets the caller read back the bound brand.
 * Only the two simplest constructors are provided.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class SearchBrandView extends LinearLayout implements IItemView<Brand>, IRecycleUtilsSetter {

    private static final String TAG = SearchBrandView.class.getSimpleName();

    private ImageView brandImageView;
    private TextView brandNameTextView;
    /**
     * The last bound brand, as returned by getBrandData.
     */
    private Brand brand_data;

    /**
     * Weak, so the row does not keep the image loader alive.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    public SearchBrandView(Context context) {
        super(context);
        init();
    }

    public SearchBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.brand_list_item, this);
            brandImageView = (ImageView) view.findViewById(R.id.brand_image);
            brandNameTextView = (TextView) view.findViewById(R.id.brand_name);
            // Only the image is resized; the name keeps its size from the layout.
            SizeUtilClass.getInstance().setViewSize(brandImageView, 0d, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    /**
     * Returns null before the first bind, or after a null bind.
     */
    public Brand getBrandData() {
        return brand_data;
    }

    @Override
    public void updateData(Brand data) {
        try {
            // The brand is stored before use, even when null. A null brand then throws inside the
            // try, which is caught and logged, and the texts are left unchanged.
            brand_data = data;
            if(mRecycledUtils != null && mRecycledUtils.get() != null) {
                mRecycledUtils.get().
                        showImage(
                                new PhotoToLoad(
                                        ImageCacheTag.small,
                                        data.getBrandSymbolImageUuid(),
                                        brandImageView,
                                        SizeUtilClass.Criteria.VIEW_RECT,
                                        R.drawable.product_background));

            }
            brandNameTextView.setText(data.getBrandName());
        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        mRecycledUtils = new WeakReference<>(iRecycleUtils);
    }
}
