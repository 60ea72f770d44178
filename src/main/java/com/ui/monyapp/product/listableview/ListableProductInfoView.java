/*
 * Shows a product's info block. getData appends the Product itself to the shared list when it is
 * given one. getView turns that entry into a PersonalizationProductInfoView that uses the shared
 * recycled-image helper. Any other input leaves the list unchanged, so no view is built.
 */
package com.ui.monyapp.product.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.product.view.PersonalizationProductInfoView;

import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class ListableProductInfoView extends ListableBaseView {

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
        }

        return list;
    }

    @Override
    public View getView(Object data, final Context context) {
        if(data instanceof Product) {
            PersonalizationProductInfoView view = new PersonalizationProductInfoView(context);
            view.setRecycledImageUtils(mRecycledUtils.get());
            return view;
        }

        return null;
    }
}
