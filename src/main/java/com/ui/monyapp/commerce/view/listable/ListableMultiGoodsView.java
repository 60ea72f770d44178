/*
 * Lists every item of an Order under a date header, with no per-item bottom views: spacer, header,
 * divider, then one content row per item. Each item is wrapped in OrderGoodsWithTypeData with type
 * order, and getView renders it with GoodsOrderDetailContentView. Errors while building are
 * logged, and the rows added so far are kept.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.data.OrderGoodsWithTypeData;
import com.ui.monyapp.commerce.view.GoodsOrderDateView;
import com.ui.monyapp.commerce.view.GoodsOrderDetailContentView;

import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableMultiGoodsView extends ListableBaseView {

    private final static String TAG = "ListableMultiGoodsView";

    public ListableMultiGoodsView() {
    }

    @Override
    protected List<?> getData(Object dataObject) {
        try {
            if (dataObject instanceof Order) {
                // Spacer and header are added before the goods check, so an order without goods
                // still shows these two rows.
                list.add(new SectionSpaceData());
                list.add(new ListableGoodsOrderAllCancelTopData());

                // A null request payment throws here; the catch keeps the spacer and header
                // already added.
                List<AbstractGoods> orderGoodsList = ((Order) dataObject).getRequestPayment().getGoods();
                // The divider is added only when items follow. With three items the list is
                // spacer, header, divider, then three content rows: six in total.
                if (orderGoodsList == null || orderGoodsList.isEmpty()) {
                    return list;

                } else {
                    list.add(new SectionSingleLineData());
                }

                OrderGoods cancelOrderGoods = null;
                for (AbstractGoods orderGoods : orderGoodsList) {
                    // The cast is unchecked. An entry that is not OrderGoods throws
                    // ClassCastException, which is logged, and the items before it remain.
                    cancelOrderGoods = (OrderGoods) orderGoods;

                    OrderGoodsWithTypeData goods = new OrderGoodsWithTypeData();
                    goods.setOrderGoods(cancelOrderGoods);
                    // Every item is marked as order type regardless of the order's state.
                    goods.setOrderType(OrderGoodsWithTypeData.OrderType.order);

                    list.add(goods);
                }
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object dataObject) {
        // Content rows are index 0 and the header index 1, the reverse of
        // ListableGoodsOrderDetailView. The spacer and divider get -1.
        if (dataObject instanceof OrderGoodsWithTypeData) {
            return 0;

        } else if (dataObject instanceof ListableGoodsOrderAllCancelTopData) {
            return 1;
        }
        return -1;
    }

    @Override
    public View getView(Object dataObject, Context context) {
        try {
            if (dataObject instanceof ListableGoodsOrderAllCancelTopData) {
                GoodsOrderDateView orderDateView = new GoodsOrderDateView(context);
                // Same header configuration as the order-detail section, so both show the date
                // view in detailed-page mode.
                orderDateView.isDetailedPage(true);
                return orderDateView;

            } else if (dataObject instanceof OrderGoodsWithTypeData) {
                GoodsOrderDetailContentView contentView = new GoodsOrderDetailContentView(context);
                // Passes the shared recycled-image helper so the content view can load item
                // images.
                contentView.setRecycledImageUtils(mRecycledUtils.get());
                return contentView;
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

    /**
     * An empty marker that selects the date header view.
     */
    public static class ListableGoodsOrderAllCancelTopData extends ListableBaseData {
        public ListableGoodsOrderAllCancelTopData() {}
    }
}
