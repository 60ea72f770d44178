/*
 * Builds the goods rows for a cancelled-order detail page from a Cancel. getData emits a top row
 * and a separator. Then, for each ordered goods, it emits a content row plus cancel-status rows
 * whose layout depends on whether the order has a status. getIndexOfItemInView maps the three row
 * data types to layouts 0, 1 and 2, and getView creates the matching cancel date, goods content or
 * bottom status view. Separators get -1.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.data.CancelWithExtraData;
import com.ui.monyapp.commerce.data.OrderGoodsWithTypeData;
import com.ui.monyapp.commerce.view.GoodsOrderCancelBottomStatusView;
import com.ui.monyapp.commerce.view.GoodsOrderCancelDateView;
import com.ui.monyapp.commerce.view.GoodsOrderDetailContentView;

import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 取消订单 -> 详细页面， 商品列表
 *
 */
public class ListableGoodsOrderCancelDetailView extends ListableBaseView {

    private final static String TAG = ListableGoodsOrderCancelDetailView.class.getSimpleName();

    @Override
    protected List<?> getData(Object data) {
        try {
            // The Cancel is also read through Order casts below, for its status and its payment
            // goods.
            if (data instanceof Cancel) {
                ListableGoodsCancelTopData top = new ListableGoodsCancelTopData();
                list.add(top);
                list.add(new SectionSingleLineData());
                // A null status selects the per-goods layout below. Any other status gives one
                // shared status row after all goods.
                OrderStatus status = ((Order)data).getOrderStatus();
                // getRequestPayment() is read without a check. A null there, or a goods entry that
                // is not an OrderGoods, throws and is caught below, keeping only the rows already
                // added.
                List<AbstractGoods> goods = ((Order)data).getRequestPayment().getGoods();
                // A null or empty goods list leaves only the top row and its separator.
                if (goods != null && !goods.isEmpty()) {
                    if (status == null) {
                        // Example with two goods and a null status: top, line, goods0, padded
                        // line, status0, line, goods1, padded line, status1. No line follows the
                        // last status row.
                        for (int i=0; i<goods.size(); i++) {
                            OrderGoodsWithTypeData orderGoodsWithTypeData = new OrderGoodsWithTypeData();
                            orderGoodsWithTypeData.setOrderGoods((OrderGoods) goods.get(i));
                            orderGoodsWithTypeData.setOrderType(OrderGoodsWithTypeData.OrderType.cancel);
                            list.add(orderGoodsWithTypeData);
                            // setPaddingLeftRight(20) insets this line between a goods row and its
                            // status row.
                            list.add(new SectionSingleLineData().setPaddingLeftRight(20));
                            // Each status row carries both its own goods and the Cancel.
                            CancelWithExtraData cancelWithExtraData = new CancelWithExtraData();
                            cancelWithExtraData.setCancelOrderGoods((OrderGoods) goods.get(i));
                            cancelWithExtraData.setCancel((Cancel) data);
                            list.add(cancelWithExtraData);
                            if (i != goods.size() - 1) {
                                list.add(new SectionSingleLineData());
                            }
                        }
                    } else {
                        // With a status, every goods row is followed by a padded line. A single
                        // status row, carrying only the Cancel and never a cancel goods, closes
                        // the section.
                        for (AbstractGoods abstractGoods : goods) {
                            OrderGoodsWithTypeData orderGoodsWithTypeData = new OrderGoodsWithTypeData();
                            orderGoodsWithTypeData.setOrderGoods((OrderGoods) abstractGoods);
                            orderGoodsWithTypeData.setOrderType(OrderGoodsWithTypeData.OrderType.cancel);
                            list.add(orderGoodsWithTypeData);
                            list.add(new SectionSingleLineData().setPaddingLeftRight(20));
                        }

                        CancelWithExtraData cancelWithExtraData = new CancelWithExtraData();
                        cancelWithExtraData.setCancel((Cancel) data);
                        list.add(cancelWithExtraData);
                    }
                }
            }
        } catch (Exception e) {
            // An exception keeps whatever rows were added before it.
            UserLog.e(TAG, "get orderGoods list error", e);
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object view) {
        if (view instanceof ListableGoodsCancelTopData) {
            return 0;
        }

        if (view instanceof OrderGoodsWithTypeData) {
            return 1;
        }

        if (view instanceof CancelWithExtraData) {
            return 2;
        }

        return -1;
    }

    @Override
    public View getView(Object tagData, Context context) {
        try {
            if (tagData instanceof ListableGoodsCancelTopData) {
                GoodsOrderCancelDateView goodsOrderCancelDateView = new GoodsOrderCancelDateView(context);
                goodsOrderCancelDateView.isDetailedPage(true);
                return goodsOrderCancelDateView;
            }

            if (tagData instanceof OrderGoodsWithTypeData) {
                GoodsOrderDetailContentView goodsOrderDetailContentView = new GoodsOrderDetailContentView(context);
                goodsOrderDetailContentView.setRecycledImageUtils(mRecycledUtils.get());
                return goodsOrderDetailContentView;
            }

            if (tagData instanceof CancelWithExtraData) {
                return new GoodsOrderCancelBottomStatusView(context);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get view error !!", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        // Three layouts, matching indexes 0 to 2 in getIndexOfItemInView.
        return 3;
    }


    /**
     * 取消日期
     */
    public static class ListableGoodsCancelTopData extends ListableBaseData {

    }
}
