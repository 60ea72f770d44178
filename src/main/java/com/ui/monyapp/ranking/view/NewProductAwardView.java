/*
 * Renders one product row of a new product award list with a toggle for its expanded state, bound
 * to NewProductAwardData. Each updateBaseData converts the award product for the inner
 * ProductView, reflects the extended and sub-product flags as selected states, and decides whether
 * the toggle is shown. Clicking the toggle inverts the flag on the bound data and passes that data
 * to its event listener, if one is set; redrawing is left to whoever calls updateBaseData again.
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
import com.ui.monyapp.ranking.data.NewProductAwardData;
import com.ui.monyapp.ranking.util.ProductConvertHelper;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class NewProductAwardView extends RelativeLayout implements IBaseHomeView<NewProductAwardData> {
    private static final String TAG = "NewProductAwardView";

    private ProductView productView = null;
    private View extendButton = null;
    private ImageView extendButtonImageView = null;
    private View extendButtonPaddingView = null;

    /**
     * Held for the click handler; replaced on each bind with non-null data and null before the
     * first one.
     */
    private NewProductAwardData awardData = null;

    public NewProductAwardView(Context context) {
        super(context);
        init(context);
    }

    public NewProductAwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewProductAwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {

            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.new_product_award_view_layout, this);

            this.extendButton = rootView.findViewById(R.id.extend_button_layout);
            this.extendButtonImageView = rootView.findViewById(R.id.extend_button_image);
            this.extendButtonPaddingView = rootView.findViewById(R.id.extend_button_padding_view);
            this.productView = rootView.findViewById(R.id.new_product_award_view);

            // If the button id is missing from the layout, extendButton is null here, the call
            // throws, and init only logs it.
            this.extendButton.setOnClickListener(extendButtonClickListener);

        } catch (Exception ex) {
            DLog.e(TAG, "init error", ex);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            this.productView.setRecycledImageUtils(recycleUtils);
        } catch (Exception ex) {
            DLog.e(TAG, "set recycled image utils error", ex);
        }
    }

    @Override
    public void updateBaseData(NewProductAwardData data) {
        if (data == null) {
            return;
        }

        try {
            this.awardData = data;

            Product productData = ProductConvertHelper.getProductDataFromAwardProduct(data.getProduct());
            this.productView.updateData(productData);

            // For example, an item with isExtended true and isSubProduct false leaves the arrow
            // selected and the product view unselected.
            this.extendButtonImageView.setSelected(data.isExtended());

            this.productView.setSelected(data.isSubProduct());

            // Only products with no uuid get the toggle; with a uuid, GONE also removes the
            // padding view so the row closes the gap.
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

    private View.OnClickListener extendButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Inverting in place means the listener receives the already-updated value, e.g.
                // false becomes true before onExtendButtonClick runs.
                NewProductAwardView.this.awardData.setExtended(!NewProductAwardView.this.awardData.isExtended());

                if (NewProductAwardView.this.awardData.getEventListener() != null) {
                    NewProductAwardView.this.awardData.getEventListener().onExtendButtonClick(NewProductAwardView.this.awardData);
                }
            } catch (Exception ex) {
                DLog.e(TAG, "on click error", ex);
            }
        }
    };

    /**
     * Reached through each item's getEventListener rather than registered on the view, so each
     * data item can carry its own handler.
     */
    public interface EventListener {
        void onExtendButtonClick(NewProductAwardData data);
    }

}
