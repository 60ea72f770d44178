/*
 * Holds the best product list and lets the base class build the view, then turns auto paging off
 * on it. Tab open and close events are accepted but do nothing here.
 */
package com.ui.monyapp.homeview.data;

import android.content.Context;

import com.ui.monyapp.browserfragment.BestProductParentView;

import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class BestProductData extends IBaseHomeData<BestProductParentView> implements IOpenTabInterface {

    private List<Product> productList = null;

    public BestProductData() {
        super(BestProductParentView.class);
    }

    @Override
    public BestProductParentView createView(Context context) {
        // The base call can return null, so paging is only configured on a real view, and a null
        // result is passed on to the caller.
        BestProductParentView view = super.createView(context);
        if(view != null) {
            view.setAutoPagingEnable(false);
        }

        return view;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    public List<Product> getProductList() {
        return productList;
    }

    @Override
    public void closeTab() {

    }

    @Override
    public void openTab() {

    }

}
