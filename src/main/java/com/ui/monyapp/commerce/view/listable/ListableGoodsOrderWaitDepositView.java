/*
 * Emits one marker row when given an Order, and getView turns that marker into the bank-deposit
 * info view. Any other input gives an empty section. No order fields are copied into the row, so
 * the marker serves only to select the view.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.view.GoodsOrderAnonymousBankInfoView;

import java.util.List;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableGoodsOrderWaitDepositView extends ListableBaseView {

    private final static String TAG = "ListableGoodsOrderWaitDepositView";

    public ListableGoodsOrderWaitDepositView() {
    }

    @Override
    protected List<?> getData(Object dataObject) {
        try {
            if (dataObject instanceof Order) {
                // The Order is only tested, not read; the same marker is added for every order.
                list.add(new ListableGoodsOrderWaitDepositViewData());
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object dataObject) {
        if (dataObject instanceof ListableGoodsOrderWaitDepositViewData) {
            return 0;
        }

        // Any other row type gets -1, as there is only one view type.
        return -1;
    }

    @Override
    public View getView(Object dataObject, Context context) {
        try {
            if (dataObject instanceof ListableGoodsOrderWaitDepositViewData) {
                // Only this marker produces a view; anything else, or a failing constructor, ends
                // in null.
                return new GoodsOrderAnonymousBankInfoView(context);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get view error !!", e);
        }

        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    private static class ListableGoodsOrderWaitDepositViewData extends ListableBaseData {
        public ListableGoodsOrderWaitDepositViewData() {
        }
    }
}
