/*
 * Shows one product card in the new product strip and opens that product's screen when tapped.
 * updateData stores the product, requests its image through a weakly held loader and fills in the
 * brand and product names; the click handler uses the stored product's uuid. setRecycledImageUtils
 * must come before updateData for the image to load, since the loader is only read during
 * updateData.
 */
package com.ui.monyapp.ranking.view;

import android.content.Context;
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

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class NewProductSubView extends RelativeLayout implements IItemView<Product>, IRecycleUtilsSetter {
    private static final String TAG = "NewProductSubView";

    /**
     * Weak so the card does not keep the loader alive; wrapping null is allowed and simply means
     * no image is requested.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    private ImageView productImageView = null;
    private TextView brandNameTextView = null;
    private TextView productNameTextView = null;

    private Product productData = null;

    public NewProductSubView(Context context) {
        super(context);
        init(context);
    }

    public NewProductSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewProductSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.new_product_sub_view_layout, this);

            this.productImageView = rootView.findViewById(R.id.product_image_view);

            this.brandNameTextView = rootView.findViewById(R.id.brand_name_text_view);
            this.productNameTextView = rootView.findViewById(R.id.product_name_text_view);

            // rootView is this view itself, because the layout was inflated attached to it, so a
            // tap anywhere on the card triggers the handler.
            rootView.setOnClickListener(buttonClickListener);

        } catch (Exception ex) {
            DLog.e(TAG, "init error", ex);
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NewProductSubView.this.newProductClick();
        }
    };

    private void newProductClick(){
        try{
            // Taps before any product is bound do nothing.
            if(this.productData == null){
                return;
            }

            // The command receives the bound product's uuid and this view's context; if it throws,
            // the error is only logged.
            CommandOpenProductListableActivity commandOpenProductListableActivity = new CommandOpenProductListableActivity(this.getContext(), this.productData.getUuid());
            commandOpenProductListableActivity.execute();

        }catch(Exception ex){
            DLog.e(TAG, "new product click error", ex);
        }
    }

    @Override
    public void updateData(Product data) {
        if (data == null) {
            return;
        }

        try {
            this.productData = data;

            // Both the reference and its target are checked, so a missing or collected loader
            // skips the image while the texts below still update.
            if (this.recycledUtils != null && this.recycledUtils.get() != null) {
                this.recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.getImageUuid(), this.productImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.white));
            }

            this.brandNameTextView.setText(data.getBrandName());
            this.productNameTextView.setText(data.getName());

        } catch (Exception ex) {
            DLog.e(TAG, "update data error", ex);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycledUtils = new WeakReference<>(recycleUtils);
    }
}
