/*
 * Places a product's button row in a listable screen. getData appends the Product followed by a
 * single-line divider, and it always ends with a spacer even when the input is not a Product.
 * getView builds a ProductButtonView for the Product entry only.
 */
package com.ui.monyapp.product.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.product.view.ProductButtonView;

import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class ListableProductButtonView extends ListableBaseView {

    @Override
    public int getIndexOfItemInView(Object data) {
        if(data instanceof Product) {
            return 0;
        }
        return -1;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    @Override
    protected List<?> getData(Object o) {
        if(o instanceof Product) {
            list.add(o);
            list.add(new SectionSingleLineData());
        }
        // This spacer is added for any input, so a non-Product still yields a list holding one
        // spacer.
        list.add(new SectionSpaceData());
        return list;
    }

    @Override
    public View getView(Object data, final Context context) {
        if(data instanceof Product) {
            ProductButtonView productButtonView = new ProductButtonView(context);
            productButtonView.setRecycledImageUtils(mRecycledUtils.get());
            // Returned without the card wrapper that other sections here apply.
            return productButtonView;
        }

        return null;
    }
}
