/*
 * Chooses the top of the cart screen. A cart with at least one composite goods group yields a
 * goods count row followed by a spacer. An empty or null group list yields a single no-item row.
 * getView creates a CartGoodsCountView wired to the refresh handler, or a CommerceNoItemView.
 * Non-Cart input adds nothing.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.iface.ICartRefreshHandler;
import com.ui.monyapp.commerce.view.CartGoodsCountView;
import com.ui.monyapp.commerce.view.CommerceNoItemView;

import java.util.List;

import me.velmevex.library.entity.commerce.Cart;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableCartTotalDetailView extends ListableBaseView {
    private static final String TAG = "ListableCartTotalDetailView";
    /**
     * Must be set before getView runs; otherwise the count view receives null.
     */
    private ICartRefreshHandler refreshHandler;

    public void setRefreshHandler(ICartRefreshHandler refreshHandler) {
        this.refreshHandler = refreshHandler;
    }


    @Override
    protected List<? extends Object> getData(Object object) {
        if(object == null || !(object instanceof Cart)) {
            return list;
        }

        Cart cart = (Cart)object;

        List<CompositeGoods> compositeGoodsList = cart.getCompositeGoods();
        // A null list and an empty list both lead to the empty-state row. For example, a cart with
        // zero groups yields only CartNoItemData.
        if(compositeGoodsList != null && compositeGoodsList.size() > 0) {
            list.add(new CartGoodsCountData());
            list.add(new SectionSpaceData());
        } else {
            list.add(new CartNoItemData());
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        // The spacer gets -1; the two indices match the 2 from getSizeOfContainView.
        if(object instanceof CartGoodsCountData) {
            return 0;
        } else if (object instanceof CartNoItemData) {
            return 1;
        }
        return -1;
    }

    @Override
    public View getView(Object object, Context context) {
        try {
            if (object instanceof CartGoodsCountData) {
                CartGoodsCountView view = new CartGoodsCountView(context);
                view.setRefreshHandler(refreshHandler);
                return view;
            } else if(object instanceof CartNoItemData) {
                return new CommerceNoItemView(context);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "listable cart goods detail get view error", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 2;
    }

    /**
     * Empty markers: the type alone picks the row and its view.
     */
    public static class CartNoItemData extends ListableBaseData {

    }

    public static class CartGoodsCountData extends ListableBaseData {

    }
}
