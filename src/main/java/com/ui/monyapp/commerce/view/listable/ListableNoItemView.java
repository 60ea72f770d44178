/*
 * Shows an empty-cart placeholder: getData emits one marker row only when given a Cart with no
 * composite goods, and getView turns that marker into CommerceNoItemView. A null input, a non-Cart
 * input or a cart with items yields no rows.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.view.CommerceNoItemView;

import java.util.List;

import me.velmevex.library.entity.commerce.Cart;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableNoItemView extends ListableBaseView {

    private final static String TAG = "ListableNoItemView";

    public ListableNoItemView() {
    }

    @Override
    protected List<?> getData(Object dataObject) {

        // Non-Cart input and null both return without adding anything.
        if (dataObject == null || !(dataObject instanceof Cart)) {
            return list;
        }

        List<CompositeGoods> compositeGoodses = ((Cart) dataObject).getCompositeGoods();
        // A null goods list counts as empty, so it still shows the placeholder. Only a list with
        // at least one element suppresses it.
        if (compositeGoodses != null && compositeGoodses.size() > 0) {
            return list;
        }

        list.add(new ListableNoItemData());

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object dataObject) {
        // Index 0 is the only view type, matching getSizeOfContainView.
        if (dataObject instanceof ListableNoItemData) {
            return 0;
        }

        return -1;
    }

    @Override
    public View getView(Object dataObject, Context context) {
        View view = null;
        try {
            // The view is built only for the marker. Other types, or a failing constructor, return
            // null.
            if (dataObject instanceof ListableNoItemData) {
                view = new CommerceNoItemView(context);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "listable no item view setting error !!", e);
        }

        return view;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }


    /**
     * An empty marker whose presence means the cart is empty.
     */
    public static class ListableNoItemData extends ListableBaseData {
        public ListableNoItemData() {
        }
    }
}
