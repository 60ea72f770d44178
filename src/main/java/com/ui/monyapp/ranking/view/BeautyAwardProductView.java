/*
 * Shows one product row in a beauty award list, with an extend button that toggles the row's
 * expanded state. updateBaseData binds a BeautyAwardProductData: it converts the award product
 * into a Product for the embedded ProductView, mirrors the extended and sub-product flags as
 * selected states, and shows the button only for products without a uuid. A click flips the flag
 * on the bound data object and reports it to that data's listener, so any redraw has to come from
 * a later updateBaseData.
 */
package com.ui.monyapp.ranking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.view.ProductView;
import com.ui.monyapp.ranking.data.BeautyAwardProductData;
import com.ui.monyapp.ranking.util.ProductConvertHelper;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class BeautyAwardProductView extends RelativeLayout implements IBaseHomeView<BeautyAwardProductData> {
    private static final String TAG = "BeautyAwardProductView";

    private ProductView productView = null;
    private View extendButton = null;
    private ImageView extendButtonImageView = null;
    private View extendButtonPaddingView = null;

    /**
     * Last bound item, kept so the click handler can change and report it; it stays null until
     * updateBaseData receives non-null data.
     */
    private BeautyAwardProductData awardData = null;

    public BeautyAwardProductView(Context context) {
        super(context);
        init(context);
    }

    public BeautyAwardProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BeautyAwardProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {

            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.beauty_award_product_view_layout, this);

            this.extendButton = rootView.findViewById(R.id.extend_button_layout);
            this.extendButtonImageView = rootView.findViewById(R.id.extend_button_image);
            this.extendButtonPaddingView = rootView.findViewById(R.id.extend_button_padding_view);
            this.productView = rootView.findViewById(R.id.beauty_award_product_view);

            this.extendButton.setOnClickListener(extendButtonClickListener);

        } catch (Exception ex) {
            DLog.e(TAG, "init error", ex);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            // Image loading is delegated entirely to the embedded product view; if init failed and
            // productView is null, the exception is only logged.
            this.productView.setRecycledImageUtils(recycleUtils);
        } catch (Exception ex) {
            DLog.e(TAG, "set recycled image utils error", ex);
        }
    }

    @Override
    public void updateBaseData(BeautyAwardProductData data) {
        if (data == null) {
            return;
        }

        try {
            // Stored first, so a failure later in this block still leaves the click handler
            // pointing at the new item.
            this.awardData = data;

            me.velmevex.library.entity.product.Product productData = ProductConvertHelper.getProductDataFromAwardProduct(data.getProduct());
            this.productView.updateData(productData);

            this.extendButtonImageView.setSelected(data.isExtended());

            this.productView.setSelected(data.isSubProduct());

            // A null uuid shows the button and its padding; any non-null uuid hides both with
            // GONE, so they take no layout space.
            if (data.getProduct().getUuid() == null) {
                this.extendButton.setVisibility(View.VISIBLE);
                this.extendButtonPaddingView.setVisibility(View.VISIBLE);
            } else {
                this.extendButton.setVisibility(View.GONE);
                this.extendButtonPaddingView.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            DLog.e(TAG, "update base data error", ex);
        }
    }

    /**
     * Field initializers run after the superclass constructor but before the constructor body
     * calls init, so this listener already exists when init attaches it.
     */
    private View.OnClickListener extendButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Only the data flag changes here; the arrow's selected state catches up on the
                // next updateBaseData. A click before any data is bound throws on the null field
                // and is only logged.
                BeautyAwardProductView.this.awardData.setExtended(!BeautyAwardProductView.this.awardData.isExtended());

                if (BeautyAwardProductView.this.awardData.getEventListener() != null) {
                    BeautyAwardProductView.this.awardData.getEventListener().onExtendButtonClick(BeautyAwardProductView.this.awardData);
                }
            } catch (Exception ex) {
                DLog.e(TAG, "on click error", ex);
            }
        }
    };

    public interface EventListener {
        void onExtendButtonClick(BeautyAwardProductData data);
    }

}
