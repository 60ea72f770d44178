/*
 * Wraps a single ProductView inside a list row and passes product data, image-recycling helpers
 * and order info straight through to it. Every constructor inflates the row layout into this view
 * and looks up the inner ProductView; the other methods only delegate to it. Each call is guarded,
 * so a failed inflation leaves the inner view null and later calls just log the error.
 */
package com.ui.monyapp.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.iface.IProductOrderInfoSetter;
import com.ui.monyapp.ranking.data.AdCategoryProductData;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestProductOrder;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class AdCategoryProductView extends RelativeLayout implements IItemView<Product>, IBaseHomeView<AdCategoryProductData>, IRecycleUtilsSetter, IProductOrderInfoSetter {
    private static final String TAG = AdCategoryProductView.class.getSimpleName();

    public AdCategoryProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdCategoryProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AdCategoryProductView(Context context) {
        super(context);
        init();
    }

    private ProductView productView = null;

    private void init(){
        try{
            // Passing this as the root attaches the layout to this view, so the returned view is
            // this view itself and the lookup searches its children.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_category_product_item_layout,this);
            productView = (ProductView)view.findViewById(R.id.product_view);
        }catch (Exception e){
            DLog.e(TAG, "init()", e);
        }
    }

    /**
     * The image helper is only handed on; this view keeps no reference of its own.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        try{
            productView.setRecycledImageUtils(recycledImageUtils);
        }catch (Exception e){
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    /**
     * A null product is skipped before delegating; otherwise the inner ProductView draws it.
     */
    @Override
    public void updateData(final Product product) {
        if(product == null) {
            return;
        }
        try{
            productView.updateData(product);
        }catch (Exception e){
            DLog.e(TAG, " updateData()", e);
        }
    }

    /**
     * Unwraps the product from the category ad item and reuses updateData. A null item throws here
     * and is logged.
     */
    @Override
    public void updateBaseData(AdCategoryProductData baseData) {
        try{
            updateData(baseData.getProduct());
        }catch (Exception e){
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setProductOrderInfo(RequestProductOrder ro) {
        try{
            productView.setProductOrderInfo(ro);
        }catch (Exception e){
            DLog.e(TAG, "set product order info error", e);
        }
    }
}
