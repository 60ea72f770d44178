/*
 * Turns an Order into the rows of an order-detail list: a spacer, a date header, a divider, then
 * one row per ordered item with its closing views. The shape of the closing views depends on the
 * order status. When the status is shipping or complete_shipment, or when there is no status,
 * every item gets its own bottom row carrying the order number. Any other status gives one shared
 * bottom row after all items. getData builds the rows. getIndexOfItemInView and getView map each
 * row type to one of four views.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.data.OrderGoodsWithTypeData;
import com.ui.monyapp.commerce.view.GoodsOrderDateView;
import com.ui.monyapp.commerce.view.GoodsOrderDetailContentView;
import com.ui.monyapp.commerce.view.GoodsOrderMultiBottomView;
import com.ui.monyapp.commerce.view.GoodsOrderSingleBottomView;

import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableGoodsOrderDetailView extends ListableBaseView {

    private final static String TAG = "ListableGoodsOrderDetailView";
    /**
     * Set by getData before either bottom-view builder runs, and read by setSeparateBottomView for
     * each item's extra row. It keeps its last value between calls.
     */
    private String orderNum = null;

    public ListableGoodsOrderDetailView() {}

    /**
     * 각 order goods마다 상품 항목 뒤에 주문번호를 담은 하단 view를 따로 보여준다.
     * */
    private void setSeparateBottomView(List<AbstractGoods> orderGoodsList) {
        // Any exception is logged and swallowed, so rows appended before the failure stay in the
        // list.
        try {
            // Walks by index rather than for-each because the divider after a group depends on
            // whether i is the last position. With two OrderGoods this appends goods, padded line,
            // extra, line, goods, padded line, extra: seven rows.
            for (int i = 0 ; i < orderGoodsList.size() ; i++ ) {
                // Entries that are not OrderGoods add no rows.
                if (orderGoodsList.get(i) instanceof OrderGoods) {
                    OrderGoodsWithTypeData goods = new OrderGoodsWithTypeData();
                    goods.setOrderGoods((OrderGoods) orderGoodsList.get(i));
                    goods.setOrderType(OrderGoodsWithTypeData.OrderType.order);

                    list.add(goods);
                    // An indented divider between the item row and its bottom row, distinct from
                    // the full-width divider between groups.
                    list.add(new SectionSingleLineData().setPaddingLeftRight(20));

                    OrderGoodsWithExtraData detailData = new OrderGoodsWithExtraData();
                    detailData.setOrderGoods((OrderGoods) orderGoodsList.get(i));
                    // Relies on getData having set orderNum first. Otherwise the row carries null
                    // or an earlier order's number.
                    detailData.setOrderNum(orderNum);

                    list.add(detailData);

                    // order goods 사이에 single line data를 넣어서 선을 그어준다.
                    if (i != orderGoodsList.size() - 1) {
                        list.add(new SectionSingleLineData());
                    }
                }
            }

        } catch (Exception e) {
            UserLog.e(TAG, "set separate bottom view error !!", e);
        }
    }

    /**
     * order goods 상품 항목들을 나열하고, 끝에 하나의 공통 하단 view를 보여준다.
     * */
    private void setDependentBottomView(List<AbstractGoods> orderGoodsList) {
        // For two OrderGoods this appends goods, padded line, goods, padded line, then the single
        // bottom marker: five rows.
        try {
            for (AbstractGoods goods : orderGoodsList) {
                if (goods instanceof OrderGoods) {
                    OrderGoodsWithTypeData orderGoods = new OrderGoodsWithTypeData();
                    orderGoods.setOrderGoods((OrderGoods) goods);
                    orderGoods.setOrderType(OrderGoodsWithTypeData.OrderType.order);

                    list.add(orderGoods);
                    list.add(new SectionSingleLineData().setPaddingLeftRight(20));
                }
            }

            // 주문항목들 끝에 하나의 single bottom data를 넣는다.
            list.add(new ListableGoodsSingleBottomData());

        } catch (Exception e) {
            UserLog.e(TAG, "set dependent bottom view error !!", e);
        }
    }

    @Override
    protected List<?> getData(Object dataObject) {
        try {
            if (dataObject instanceof Order) {
                Order order = (Order) dataObject;
                // A null request payment throws here. The catch below logs it and returns the list
                // unchanged.
                orderNum = order.getRequestPayment().getOrderNum();
                List<AbstractGoods> orderGoodsList = order.getRequestPayment().getGoods();

                // With no goods, no header or divider is added, so the section produces no rows.
                if (orderGoodsList == null || orderGoodsList.isEmpty())
                    return list;

                // The spacer and line rows have no mapping in getIndexOfItemInView and get -1
                // there.
                list.add(new SectionSpaceData());
                list.add(new ListableGoodsOrderDetailTopData());
                list.add(new SectionSingleLineData());

                OrderStatus status = order.getOrderStatus();

                // 상태가 없거나 배송중, 배송완료인 경우에는 주문항목마다 하단 view를 따로 그려주고,
                // 그 밖의 상태에서는 공통 하단 view 하나를 그려준다.

                if (status == null) {
                    // Handled before the equals calls below, because calling equals on a null
                    // status would throw.
                    setSeparateBottomView(orderGoodsList);
                    return list;
                }

                // Example: a shipping order with two items gives 3 header rows plus 7 item rows,
                // 10 in total. A status outside these two with the same items gives 3 plus 5, 8 in
                // total.
                if (status.equals(OrderStatus.shipping) || status.equals(OrderStatus.complete_shipment)) {
                    setSeparateBottomView(orderGoodsList);

                } else {
                    setDependentBottomView(orderGoodsList);
                }

                return list;

            }
        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object dataObject) {
        // Indices run 0 to 3, one per view class built in getView, matching the count of 4 in
        // getSizeOfContainView.
        if (dataObject instanceof ListableGoodsOrderDetailTopData) {
            return 0;

        } else if (dataObject instanceof OrderGoodsWithTypeData) {
            return 1;

        } else if (dataObject instanceof ListableGoodsSingleBottomData) {
            return 2;

        } else if (dataObject instanceof OrderGoodsWithExtraData) {
            return 3;
        }

        return -1;
    }

    @Override
    public View getView(Object dataObject, Context context) {
        try {
            if (dataObject instanceof ListableGoodsOrderDetailTopData) {
                GoodsOrderDateView view = new GoodsOrderDateView(context);
                // The date view is told it is on a detailed page. ListableMultiGoodsView
                // configures its header the same way.
                view.isDetailedPage(true);
                return view;

            } else if (dataObject instanceof OrderGoodsWithTypeData) {
                GoodsOrderDetailContentView view = new GoodsOrderDetailContentView(context);
                // The content view loads item images, so it receives the shared recycled-image
                // helper held by the base class.
                view.setRecycledImageUtils(mRecycledUtils.get());
                return view;

            } else if (dataObject instanceof ListableGoodsSingleBottomData) {
                return new GoodsOrderSingleBottomView(context);

            } else if (dataObject instanceof OrderGoodsWithExtraData) {
                return new GoodsOrderMultiBottomView(context);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get view error !!", e);
        }

        // Reached for spacer and divider rows, for any unmatched type, and when a constructor
        // throws.
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 4;
    }

    /**
     * A marker with no fields; its only role is to select the date header view.
     */
    public static class ListableGoodsOrderDetailTopData extends ListableBaseData {
        public ListableGoodsOrderDetailTopData() {}
    }

    /**
     * A marker that selects the shared bottom view appended by setDependentBottomView.
     */
    public static class ListableGoodsSingleBottomData extends ListableBaseData {
        public ListableGoodsSingleBottomData() {}
    }
}
