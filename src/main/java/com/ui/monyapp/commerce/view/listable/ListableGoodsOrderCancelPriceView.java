/*
 * Adds a titled refund section. getData adds a title row from the goods_returning_info string,
 * then the input, but only if it is an Order. getIndexOfItemInView maps the title to layout 0, and
 * either an Order or an OrderGoods to layout 1. getView builds a GoodsOrderDetailTitleView for the
 * title and a GoodsOrderCancelPriceInfoView only for an Order.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.GoodsOrderCancelPriceInfoView;
import com.ui.monyapp.commerce.view.GoodsOrderDetailTitleView;

import java.util.List;

import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 订单详细页面， 取消订单，退款情况
 *
 */
public class ListableGoodsOrderCancelPriceView extends ListableBaseView {
    private static final String TAG = "ListableGoodsOrderCancelPriceView";

    @Override
    protected List<?> getData(Object object) {
        try {
            // The title is built before any type check, so an input of another type, or null,
            // still yields the title row alone.
            ListableGoodsOrderDetailTitleData data = new ListableGoodsOrderDetailTitleData();
            data.setTitle(MonyApplication.getThis().getResources().getString(R.string.goods_returning_info));
            list.add(data);
            if (object instanceof Order) {
                list.add(object);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        if (object instanceof ListableGoodsOrderDetailTitleData) {
            return 0;
        } else if (object instanceof Order || object instanceof OrderGoods) {
            // Layout 1 accepts an OrderGoods as well as an Order, though getData itself never adds
            // an OrderGoods.
            return 1;
        }

        return -1;
    }

    @Override
    public View getView(Object tagData, Context context) {
        try {
            if (tagData instanceof ListableGoodsOrderDetailTitleData) {
                GoodsOrderDetailTitleView goodsOrderDetailTitleView = new GoodsOrderDetailTitleView(context);
                goodsOrderDetailTitleView.setTitle(((ListableGoodsOrderDetailTitleData) tagData).getTitle());
                return goodsOrderDetailTitleView;
            } else if (tagData instanceof Order) {
                // Only an Order gets a price view; any other tag returns null.
                return new GoodsOrderCancelPriceInfoView(context);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get view error !!", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 2;
    }

    private static class ListableGoodsOrderDetailTitleData extends ListableBaseData {
        /**
         * Set once by getData from the string resource and read by getView.
         */
        private String title = null;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
