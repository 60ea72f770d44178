/*
 * Adapter for a product ranking list in which an advertised product may come first. Products with
 * ad info get an AdCategoryProductView and the rest get a RankingProductView. add and clear keep a
 * flag recording whether the first item is an ad, and getView uses that flag to shift ranking
 * positions so the ad is not counted. The sort order given through setProductOrderInfo is passed
 * to each row on every bind.
 */
package com.ui.monyapp.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.brand.iface.IProductOrderInfoSetter;
import com.ui.monyapp.brand.view.AdCategoryProductView;
import com.ui.monyapp.brand.view.RankingProductView;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestProductOrder;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ContentCategoryDetailAdapter extends ArrayAdapter<Product> implements IProductOrderInfoSetter {

    private final static String TAG = "ContentCategoryDetailAdapter";

    private Context context = null;
    private IRecycleUtils recycleUtils = null;
    /**
     * True when the first product added through add carried ad info; clear resets it.
     */
    private boolean hasAdProduct = false;
    private RequestProductOrder productOrder = null;

    public ContentCategoryDetailAdapter(Context context, IRecycleUtils recycleUtils) {
        super(context, -1);

        this.context = context;
        this.recycleUtils = recycleUtils;
    }

    @Override
    public void clear() {
        super.clear();
        try {
            hasAdProduct = false;
        } catch (Exception e) {
            DLog.e(TAG, "clear error", e);
        }
    }

    @Override
    public void add(Product object) {
        super.add(object);

        try {
            // Checked only when the list has just grown to one item, so only the leading product
            // can mark the list as having an ad.
            if (getCount() == 1 && object != null && object.getAdInfo() != null) {
                hasAdProduct = true;
            }
        } catch (Exception e) {
            DLog.e(TAG, "add error", e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Product product = getItem(position);
        // Null items fall back to the ranking row type.
        if (product == null) {
            return 0;
        }

        if (product.getAdInfo() != null) {
            return 1;
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Builds a new row when the reusable view is neither row class. With two view types
            // declared, ListView hands back a recycled row from the pool of its own type.
            if (!(convertView instanceof RankingProductView) && !(convertView instanceof AdCategoryProductView)) {
                if (getItemViewType(position) == 1) {
                    convertView = new AdCategoryProductView(getContext());
                } else {
                    convertView = new RankingProductView(getContext());
                }

                if (convertView instanceof IRecycleUtilsSetter) {
                    ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycleUtils);
                }

                convertView.setClickable(true);
            }

            if (convertView instanceof RankingProductView) {
                // the leading ad product does not count toward the ranking
                int addPosition = (hasAdProduct) ? 1 : 0;
                // For example, with an ad at position 0 the product at position 3 gets list
                // position 2; without an ad it gets 3.
                int productListPosition = position - addPosition;
                ((RankingProductView) convertView).setProductListPosition(productListPosition);
            }

            // Rows receive the current sort order on each bind, so a later setProductOrderInfo
            // call reaches rows already on screen once they rebind.
            if (convertView instanceof IProductOrderInfoSetter) {
                ((IProductOrderInfoSetter) convertView).setProductOrderInfo(productOrder);
            }

            if (convertView instanceof IItemView) {
                ((IItemView) convertView).updateData(getItem(position));
            }

        } catch (Exception e) {
            DLog.e(TAG, "get view error !!", e);
            // A failed bind yields a hidden empty view so the list can still lay out the position.
            return StaticUtils.getEmptyGoneView(getContext());
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the two values getItemViewType returns, 0 and 1.
        return 2;
    }

    @Override
    public void setProductOrderInfo(RequestProductOrder productOrder) {
        this.productOrder = productOrder;
    }
}
