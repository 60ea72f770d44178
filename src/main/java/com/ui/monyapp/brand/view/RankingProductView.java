/*
 * Wraps a ProductView inflated from a layout and adds a rank badge for list items. A caller either
 * calls setProductListPosition and then updateData, or passes a RankingProductData to
 * updateBaseData, which does both in that order. The product goes to the inner ProductView, and
 * the stored position decides whether the badge shows. Recycle utilities and order info are passed
 * straight through to the inner view.
 */
package com.ui.monyapp.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.iface.IProductOrderInfoSetter;
import com.ui.monyapp.ranking.data.RankingProductData;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestProductOrder;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 랭킹 상품 표시를 위한 상품 뷰
 *
 */
public class RankingProductView extends RelativeLayout implements IItemView<Product>, IBaseHomeView<RankingProductData>,
        IRecycleUtilsSetter, IProductOrderInfoSetter {
    private static final String TAG = RankingProductView.class.getSimpleName();

    //payload
    private ProductView productView = null;

    //UI
    private TextView productRankingImageView = null;

    // rank
    private int productIndex = -1;

    public RankingProductView(Context context) {
        super(context);

        init();
    }

    public RankingProductView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RankingProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

       init();
    }

    private void init() {
        try {
            // Inflates with this view as root, so the layout's children join this RelativeLayout
            // and both lookups search that tree. If anything throws, the error is logged and the
            // fields stay null, and later calls fail into their own catch blocks.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ranking_product_item_layout, this);

            productView = (ProductView) view.findViewById(R.id.product_view);

            productRankingImageView = (TextView) findViewById(R.id.product_ranking_image_view);
            SizeUtilClass.getInstance().setViewSize(productRankingImageView, 0D, SizeUtilClass.Criteria.VIEW_RECT);

        } catch (Exception e) {
            DLog.e(TAG, "init()", e);
        }
    }

    /**
     *
     * @param position list view's current position
     */
    public void setProductListPosition(int position) {
        // The value is only stored here; updateData reads it later to draw the badge. The default
        // of -1 keeps the badge hidden.
        this.productIndex = position;
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils mRecycledUtils) {
        try {
            productView.setRecycledImageUtils(mRecycledUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    @Override
    public void updateData(Product data) {
        // A null product leaves the view showing whatever it was last bound to.
        if(data == null) {
            return;
        }

        try {
            productView.updateData(data);

            if(productRankingImageView != null) {
                // Only the first three positions get a badge: index 0 shows "1" and index 2 shows
                // "3", while 3 or -1 hide it. INVISIBLE keeps the badge's space in the layout.
                if(productIndex >= 0 && productIndex <= 2) {
                    productRankingImageView.setVisibility(View.VISIBLE);
                    productRankingImageView.setText(String.valueOf(productIndex+1));
                } else {
                    productRankingImageView.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }

    }

    @Override
    public void updateBaseData(RankingProductData data) {
        try {
            // The position must be stored before updateData runs, because updateData reads it to
            // pick the badge; in the reverse order the previous item's rank would show.
            setProductListPosition(data.getPosition());
            updateData(data.getProduct());
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setProductOrderInfo(RequestProductOrder productOrder) {
        try {
            productView.setProductOrderInfo(productOrder);
        } catch (Exception e) {
            DLog.e(TAG, "set product order info error", e);
        }
    }
}
