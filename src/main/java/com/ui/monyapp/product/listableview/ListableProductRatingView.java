/*
 * Adds one rating row to a listable screen whatever the input. getData appends a fresh
 * ListableProductRatingData marker, and getView maps that marker to a new ProductRankView. The
 * object passed to getData is never read.
 */
package com.ui.monyapp.product.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.product.view.ProductRankView;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class ListableProductRatingView extends ListableBaseView {

    @Override
    public int getIndexOfItemInView(Object data) {
        if(data instanceof ListableProductRatingData) {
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
        list.add(new ListableProductRatingData());

        return list;
    }

    @Override
    public View getView(Object data, final Context context) {
        if(data instanceof ListableProductRatingData) {
            return new ProductRankView(context);
        }

        return null;
    }

    /**
     * An empty marker whose only role is to be matched by type in getIndexOfItemInView and
     * getView.
     */
    public static class ListableProductRatingData extends ListableBaseView.ListableBaseData {

    }
}
