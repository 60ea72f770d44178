/*
 * Shows the signed-in user's order history as a paged, scrolling list. requestData fetches one
 * page of Order objects from OrderManager, sending the user uuid and, for later pages, the paging
 * cursor. getSeparatedDataList then flattens each order into a run of row data objects: a
 * separator block, a date header, one content row per goods item, and footers whose layout depends
 * on the order status. The private add* helpers each wrap one model object into one such row
 * object, and setHeterogeneousUsingListViewItem registers the row view classes. The list is
 * reloaded every time the fragment resumes.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.CommerceNoItemData;
import com.ui.monyapp.commerce.data.GoodsOrderContentData;
import com.ui.monyapp.commerce.data.GoodsOrderDateData;
import com.ui.monyapp.commerce.data.GoodsOrderMultiBottomData;
import com.ui.monyapp.commerce.data.GoodsOrderSingleBottomData;
import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.data.OrderGoodsWithTypeData;
import com.ui.monyapp.commerce.data.SectionDividerData;
import com.ui.monyapp.commerce.data.SectionDividerHalfLineData;
import com.ui.monyapp.commerce.data.SectionDividerPaddingHalfLineData;
import com.ui.monyapp.commerce.view.GoodsOrderDateView;
import com.ui.monyapp.commerce.view.GoodsOrderDetailContentView;
import com.ui.monyapp.commerce.view.GoodsOrderMultiBottomView;
import com.ui.monyapp.commerce.view.GoodsOrderSingleBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.OrderManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderListFragment extends DataScrollFragment<Order> {

    private static final String TAG = "GoodsOrderListFragment";


    /**
     * Any exception from the base class's view creation is logged and turned into a null view
     * instead of propagating to the caller.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        catch (Exception e){
            UserLog.e(TAG, "on create error !!", e);
            return null;
        }
    }



    /**
     * Calls the inherited update() on every resume, so the order list is fetched again each time
     * the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        update();
    }



    /**
     * Nothing extra is done after a load, whether it succeeded or failed.
     */
    @Override
    protected void onUpdated(boolean isUpdateSuccess, boolean isConnectionPage) {

    }



    @Override
    protected int getLayoutResourceId() {
        return R.layout.goods_order_shipment_fragment;
    }



    /**
     * Turns one page of orders into the flat row list the base class displays; isConnectionPage
     * marks the first page. When building fails, the error is logged and null is returned instead
     * of a partial list.
     */
    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isConnectionPage, List<Order> result) {

        try {
            List<IBaseHomeData> resultArray = new ArrayList<>();

            // 첫 페이지에 주문 내역이 없을 경우..
            if(isConnectionPage && (result == null || result.isEmpty())){
                // An empty or null first page yields exactly one placeholder row carrying the
                // no-orders message, and nothing else.
                CommerceNoItemData noItemData = new CommerceNoItemData();
                String message = getString(R.string.do_not_have_order_list);
                noItemData.setMessage(message);
                resultArray.add(noItemData);
                return resultArray;
            }


            // getResources needs the fragment to be attached; when it is detached no order rows
            // are built and an empty list is returned. The getString call on the empty-page path
            // runs before this check, which is why IllegalStateException is caught below.
            if(isAdded()){
                // A null result on a later page reaches result.size() here; the exception goes to
                // the general handler below and the method returns null.
                for(int i=0;i<result.size();i++){
                    Order orderItem = result.get(i);
                    // Orders without a payment request, or with a null goods list, are skipped and
                    // produce no rows at all.
                    if(orderItem == null || orderItem.getRequestPayment() == null) continue;

                    List<AbstractGoods> goodsList = orderItem.getRequestPayment().getGoods();
                    if(goodsList == null) continue;

                    // This one thin gray line instance is reused as the separator after the header
                    // and between goods items of the order; a fresh instance is made for each
                    // order.
                    SectionDividerHalfLineData halfLineDividerData = new SectionDividerHalfLineData();
                    halfLineDividerData.setBackgroundColor(getResources().getColor(R.color.gray_d5d5d5));

                    // The thicker separator block that starts every order's rows.
                    SectionDividerData dividerData = new SectionDividerData();
                    dividerData.setBackgroundResource(getResources().getColor(R.color.gray_ededed));

                    OrderStatus orderStatus = orderItem.getOrderStatus();


                    // A missing status is laid out the same way as a shipped or shipping order:
                    // each goods item gets its own multi footer carrying the order's creation time
                    // and number.
                    if(orderStatus == null) {
                        resultArray.add(dividerData);
                        resultArray.add(addGoodsHeaderView(orderItem));
                        resultArray.add(halfLineDividerData);

                        for(int j=0;j<goodsList.size();j++){
                            // The cast assumes each goods entry is an OrderGoods; any other type
                            // throws, and the whole page comes back null from the general handler.
                            OrderGoods goods = (OrderGoods)goodsList.get(j);
                            resultArray.add(addGoodsContentView(goods, OrderGoodsWithTypeData.OrderType.order));
                            resultArray.add(new SectionDividerPaddingHalfLineData());
                            resultArray.add(addGoodsMultiFooterView(goods, orderItem.getCreatedAt(), orderItem.getNum()));

                            // The thin line is added only between items, never after the last one.
                            // Example: an order with two goods gives divider, header, line,
                            // content, padding, footer, line, content, padding, footer, ten rows.
                            if( (j+1) != goodsList.size()){
                                resultArray.add(halfLineDividerData);
                            }
                        }
                    }
                    else if(orderStatus.equals(OrderStatus.complete_shipment) || orderStatus.equals(OrderStatus.shipping)){
                        // Shipped and shipping orders use the per-item footer layout; here the
                        // header is followed by a new half line instance rather than the shared
                        // one.
                        resultArray.add(dividerData);
                        resultArray.add(addGoodsHeaderView(orderItem));
                        resultArray.add(new SectionDividerHalfLineData());

                        for(int j=0;j<goodsList.size();j++){
                            OrderGoods goods = (OrderGoods)goodsList.get(j);
                            resultArray.add(addGoodsContentView(goods, OrderGoodsWithTypeData.OrderType.order));
                            resultArray.add(new SectionDividerPaddingHalfLineData());
                            resultArray.add(addGoodsMultiFooterView(goods, orderItem.getCreatedAt(), orderItem.getNum()));

                            if( (j+1) != goodsList.size()){
                                resultArray.add(halfLineDividerData);
                            }
                        }
                    }
                    else{
                        // Every other status lists all goods first, each followed by a padded
                        // line, and then ends with one footer for the whole order. Example: two
                        // goods give divider, header, line, content, padding, content, padding,
                        // footer, eight rows.
                        resultArray.add(dividerData);
                        resultArray.add(addGoodsHeaderView(orderItem));
                        resultArray.add(halfLineDividerData);

                        for(AbstractGoods abstractGoods : goodsList){
                            OrderGoods goods = (OrderGoods)abstractGoods;
                            resultArray.add(addGoodsContentView(goods, OrderGoodsWithTypeData.OrderType.order));
                            resultArray.add(new SectionDividerPaddingHalfLineData());
                        }

                        resultArray.add(addGoodsSingleFooterView(orderItem));
                    }
                }
            }

            return resultArray;
        }
        catch (IllegalStateException e){
            // Reached when resources are touched on a detached fragment, so it is logged as a
            // warning rather than an error; the caller still gets null.
            UserLog.w(TAG, "already closed..", e);
            return null;
        }
        catch (Exception e){
            UserLog.e(TAG, "on update error !!", e);
            return null;
        }
    }



    /**
     * Registers the four row view classes used for the order list; a failure here is only logged.
     */
    @Override
    protected void setHeterogeneousUsingListViewItem() {
        try{
            this.addListViewItemClass(GoodsOrderDateView.class);
            this.addListViewItemClass(GoodsOrderDetailContentView.class);
            this.addListViewItemClass(GoodsOrderSingleBottomView.class);
            this.addListViewItemClass(GoodsOrderMultiBottomView.class);
        }
        catch (Exception e){
            UserLog.e(TAG, "on update error !!", e);
        }
    }



    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {

    }



    /**
     * Fetches one page of orders for the current token. Returns null when the manager returns null
     * or throws a network, token validation or not-found error.
     */
    @Override
    protected GetResult<Order> requestData(boolean isHeaderRefresh, String cursor) {
        try {
            // The token is read again from the shared data manager on every request.
            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestGetDefault, Object> parameter = new HashMap<>();
            // The user uuid is sent only when it is non-empty.
            if(!TextUtils.isEmpty(token.getUserUuid())) parameter.put(RequestGetDefault.useruuid, token.getUserUuid());
            // A header refresh always starts over from the first page by leaving out the cursor;
            // an empty cursor is also omitted.
            if(!isHeaderRefresh && !TextUtils.isEmpty(cursor)) parameter.put(RequestGetDefault.cursor, cursor);
            GetResult<Order> orderGetResult =
                    OrderManager.getInstance().getOrders(token, parameter);

            if(orderGetResult == null)
                UserLog.d(TAG, "get result is empty!!");
            else
                return orderGetResult;
        } catch (NetworkErrorException e) {
            UserLog.w(TAG, "get goods network error", e);
        } catch (ValidateTokenException e) {
            UserLog.e(TAG, "get goods validate token error", e);
        } catch (NotFoundException e) {
            UserLog.e(TAG, "get goods not found error", e);
        }

        return null;
    }



    /**
     * Wraps the order for the date header row; on any exception it returns null, and the caller
     * still adds that null to the row list.
     */
    private GoodsOrderDateData addGoodsHeaderView(Order order){
        try{
            GoodsOrderDateData goodsOrderDateData = new GoodsOrderDateData();
            goodsOrderDateData.setOrder(order);
            return goodsOrderDateData;
        }
        catch (Exception e){
            UserLog.e(TAG, "add goods header view error !!", e);
        }

        return null;
    }



    /**
     * Pairs the goods item with the order type inside an OrderGoodsWithTypeData and wraps it as a
     * content row; every call in this file passes OrderType.order.
     */
    private GoodsOrderContentData addGoodsContentView(OrderGoods orderGoods, OrderGoodsWithTypeData.OrderType type){
        try{
            OrderGoodsWithTypeData orderGoodsWithType = new OrderGoodsWithTypeData();
            orderGoodsWithType.setOrderGoods(orderGoods);
            orderGoodsWithType.setOrderType(type);

            GoodsOrderContentData abstractGoods = new GoodsOrderContentData();
            abstractGoods.setOrderGoodsWithTypeData(orderGoodsWithType);
            return abstractGoods;
        }
        catch (Exception e){
            UserLog.e(TAG, "add goods content view error !!", e);
        }

        return null;
    }



    /**
     * Wraps the whole order for the single footer that closes an order's rows in the layout used
     * for statuses other than shipped and shipping.
     */
    private GoodsOrderSingleBottomData addGoodsSingleFooterView(Order order){
        try{
            GoodsOrderSingleBottomData goodsOrderSingleBottomData = new GoodsOrderSingleBottomData();
            goodsOrderSingleBottomData.setOrder(order);
            return goodsOrderSingleBottomData;
        }
        catch (Exception e){
            UserLog.e(TAG, "add single order goods footer view error !!", e);
        }

        return null;
    }



    /**
     * Bundles one goods item with its order's creation time and number, so each per-item footer
     * carries that order context without holding the Order itself.
     */
    private GoodsOrderMultiBottomData addGoodsMultiFooterView(OrderGoods orderGoods, long orderCreatedAt, String orderNum){
        try{
            OrderGoodsWithExtraData orderGoodsWithExtraData = new OrderGoodsWithExtraData();
            orderGoodsWithExtraData.setOrderGoods(orderGoods);
            orderGoodsWithExtraData.setOrderCreatedAt(orderCreatedAt);
            orderGoodsWithExtraData.setOrderNum(orderNum);
            GoodsOrderMultiBottomData goodsOrderMultiBottomData =  new GoodsOrderMultiBottomData();
            goodsOrderMultiBottomData.setExtraData(orderGoodsWithExtraData);
            return goodsOrderMultiBottomData;
        }
        catch (Exception e){
            UserLog.e(TAG, "add multi order goods footer view error !!", e);
        }

        return null;
    }
}
