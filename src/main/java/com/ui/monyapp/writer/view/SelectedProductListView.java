/*
 * Renders a list of products as fixed-size image tiles inside a LinearLayout and rebuilds every
 * tile on each updateData call. Images are requested through an IRecycleUtils supplied by the
 * host; if none is set, tiles show only their background. A tap on any tile reports a single
 * onSelected event that carries no information about which product was tapped.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Summary.
 * <p>
 * 선택된 제품 리스트 보여주는 뷰
 * </p>
 */
public class SelectedProductListView extends RelativeLayout implements IRecycleUtilsSetter, IItemView<List<Product>> {
    private static final String TAG = SelectedProductListView.class.getSimpleName();

    public interface SelectEventListener {
        void onSelected();
    }

    /**
     * This is the image loader from the host, and it should be set before updateData. Tiles built
     * while it is null never get an image request, and they are not revisited when it is set
     * later.
     */
    private IRecycleUtils recycleUtils = null;

    private LinearLayout productListLayout = null;
    private SelectEventListener selectEventListener = null;

    public SelectedProductListView(Context context) {
        super(context);
        init(context);
    }

    public SelectedProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectedProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.selected_product_list_view_layout, this);

            productListLayout = (LinearLayout) rootView.findViewById(R.id.product_list_layout);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    public void setSelectEventListener(SelectEventListener selectEventListener) {
        this.selectEventListener = selectEventListener;
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        this.recycleUtils = recycledImageUtils;
    }

    @Override
    public void updateData(List<Product> item) {
        try {
            // Old tiles are cleared first, so repeated calls replace the tiles instead of
            // appending to them. A null list therefore leaves the layout empty, and null entries
            // are skipped without leaving a gap.
            productListLayout.removeAllViews();

            if(item != null) {
                for(Product productInfo : item) {
                    if(productInfo == null) {
                        continue;
                    }

                    View productView = createProductView(productInfo);

                    if(productView != null) {
                        productListLayout.addView(productView);
                    }
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    private View createProductView(Product productInfo) {
        try {
            ImageView productImageImageView = new ImageView(getContext());
            productImageImageView.setBackgroundResource(R.drawable.border_rect_e0e0e0_fill_white);

            // Sizes are given in dp and scaled by display density, then truncated to int. On a
            // screen with density 2.0 that gives 120 px tiles, 12 px margins and 2 px padding.
            // Neighbouring tiles sit 12 dp apart, because one tile's right margin adds to the next
            // tile's left margin.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    60, getResources().getDisplayMetrics());
            int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    6, getResources().getDisplayMetrics());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    1, getResources().getDisplayMetrics());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.leftMargin = spacing;
            layoutParams.rightMargin = spacing;
            productImageImageView.setLayoutParams(layoutParams);
            // The 1 dp padding leaves a thin ring of the background drawable visible around the
            // image.
            productImageImageView.setPadding(padding, padding, padding, padding);

            if (recycleUtils != null) {
                // The image is requested by the product's image UUID at the small cache size, with
                // bs_eye passed as the drawable argument.
                recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.small,
                        productInfo.getImageUuid(), productImageImageView,
                        SizeUtilClass.Criteria.VIEW_RECT, R.drawable.bs_eye));
            }

            // All tiles share one listener, so the host learns that some tile was tapped but not
            // which one.
            productImageImageView.setOnClickListener(imageClickListener);

            return productImageImageView;
        } catch (Exception e) {
            DLog.e(TAG, "create product view error", e);
        }

        // On failure null is returned, and updateData simply skips that product.
        return null;
    }

    /**
     * This field initialiser runs after super() and before the constructor body, so the listener
     * already exists when init and createProductView attach it.
     */
    private OnClickListener imageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(selectEventListener != null) {
                    selectEventListener.onSelected();
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };
}
