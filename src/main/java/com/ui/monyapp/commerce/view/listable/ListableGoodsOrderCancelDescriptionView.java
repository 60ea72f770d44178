/*
 * Adds one row explaining order cancellation for an Order. getData adds an empty
 * ListableGoodOrderCancelDescriptionData marker, which maps to layout 0, and getView answers it
 * with a new GoodsOrderAllCancelDescriptionView. Only the input's type is checked; none of the
 * Order's fields are read here.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.view.GoodsOrderAllCancelDescriptionView;

import java.util.List;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 订单详细页面， 取消订单原因listView
 *
 */
public class ListableGoodsOrderCancelDescriptionView extends ListableBaseView {
    private static final String TAG = "ListableGoodsOrderCancelDescriptionView";

    @Override
    protected List<?> getData(Object object) {
        try {
            if (object instanceof Order) {
                // The Order itself is not added to the list, so the marker's type alone selects
                // the view.
                ListableGoodOrderCancelDescriptionData data = new ListableGoodOrderCancelDescriptionData();
                list.add(data);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        if (object instanceof ListableGoodOrderCancelDescriptionData){
            return 0;
        }
        return -1;
    }

    @Override
    public View getView(Object tagData, Context context) {
        try {
            if (tagData instanceof ListableGoodOrderCancelDescriptionData) {
                return new GoodsOrderAllCancelDescriptionView(context);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get view error !!", e);
        }
        // A tag that is not the marker, or a failure while creating the view, ends in null.
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    /**
     * 订单详细页面， 取消订单原因的数据
     */
    public static class ListableGoodOrderCancelDescriptionData extends ListableBaseData {

    }
}
