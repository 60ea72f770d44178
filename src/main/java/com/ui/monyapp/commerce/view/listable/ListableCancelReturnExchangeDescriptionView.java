/*
 * Adds a single description row for a cancel, return or exchange screen, using the OrderAction
 * given at construction. getData adds a marker holding that action only when the input is an
 * OrderGoodsWithExtraData. getView builds a GoodsOrderReturningDescriptionView and passes it the
 * marker's action. Any other input produces no row.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.view.GoodsOrderReturningDescriptionView;

import java.util.List;

import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableCancelReturnExchangeDescriptionView extends ListableBaseView {
    private static final String TAG = "ListableGoodsOrderReturningDescriptionView";
    private OrderAction action = null;

    /**
     * Stored once, so every row built by this instance carries the same action, including a null
     * one.
     */
    public ListableCancelReturnExchangeDescriptionView(OrderAction action) {
        this.action = action;
    }

    @Override
    protected List<? extends Object> getData(Object object) {
        try {
            if (object instanceof OrderGoodsWithExtraData) {
                ListableGoodOrderReturningDescriptionData data = new ListableGoodOrderReturningDescriptionData();
                // The outer class can set this private field directly because Java gives an
                // enclosing class access to its nested class's private members.
                data.action = action;
                list.add(data);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        // Only one view type exists, matching the 1 returned by getSizeOfContainView.
        if (object instanceof ListableGoodOrderReturningDescriptionData) {
            return 0;
        }
        return -1;
    }

    @Override
    public View getView(Object object, Context context) {
        try {
            if (object instanceof ListableGoodOrderReturningDescriptionData) {
                GoodsOrderReturningDescriptionView view = new GoodsOrderReturningDescriptionView(context);
                view.setOrderAction(((ListableGoodOrderReturningDescriptionData) object).action);
                return view;
            }
            return null;
        } catch (Exception e) {
            UserLog.e(TAG, "get view error !!", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }


    public static class ListableGoodOrderReturningDescriptionData extends ListableBaseData {
        private OrderAction action = null;
    }
}
