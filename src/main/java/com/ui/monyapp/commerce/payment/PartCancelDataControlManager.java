/*
 * Holds the order goods, order number and shipment info for a partial cancellation in one
 * process-wide instance, without storing them. Callers set the order goods and order number first.
 * getRequestCancel then fetches the full order, sets every option's cancel count to its purchase
 * count, keeps the order's shipment info, and returns a RequestCancel with the order number and
 * goods. initializeData clears all three fields once they are no longer needed.
 */
package com.ui.monyapp.commerce.payment;

import java.util.List;

import me.velmevex.library.entity.commerce.Option;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.library.entity.request.commerce.RequestCancel;
import me.velmevex.library.network.manager.commerce.OrderManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 부분 환불 작업진행을 위한 데이터를 전역에서 DB 저장 없이 관리하는 Manager
 */
public class PartCancelDataControlManager {

    private static final String TAG = "PartCancelDataControlManager";

    private OrderGoods orderGoods = null;

    private String orderNum = null;

    private ShipmentInfo shipmentInfo = null;

    /**
     * Created on the first getInstance call and kept in a static field, so the data set here stays
     * shared until cleared.
     */
    private static PartCancelDataControlManager instance = null;

    private PartCancelDataControlManager() {

    }

    public static PartCancelDataControlManager getInstance() {

        if (instance == null) {

            instance = new PartCancelDataControlManager();
        }

        return instance;
    }

    public OrderGoods getOrderGoods() {
        return this.orderGoods;
    }

    public void setOrderGoods(OrderGoods orderGoods) {
        this.orderGoods = orderGoods;
    }

    public String getOrderNum() {
        return this.orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public ShipmentInfo getShipmentInfo() {
        return shipmentInfo;
    }

    public void setShipmentInfo(ShipmentInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }

    /**
     * 부분취소에 필요한 데이터를 모아서 반환한다.
     * 부분취소 옵션값 중 취소수량 설정을 위해 orderNum으로 자세한 주문 정보를 받아온다.
     *
     * @return 모아온 부분취소 관련한 데이터들
     */
    public RequestCancel getRequestCancel() {

        try {
            // The order is fetched even when no order goods are set; a null order or missing goods
            // makes the method return null.
            final Order order = OrderManager.getInstance().getOrder(BasicDataManager.getInstance().getToken(), this.orderNum);
            if (this.getOrderGoods() != null && order != null) {

                final List<Option> options = this.getOrderGoods().getOptions();
                // Each option is set to cancel everything bought; for example, an option with
                // purchase count 3 gets cancel count 3. A null option list throws, and the
                // exception is caught, giving null.
                for (Option opt : options) {
                    opt.setCancelCount(opt.getPurchaseCount());
                }
                this.getOrderGoods().setOptions(options);

                this.getInstance().setOrderGoods(this.orderGoods);

                // The shipment info is kept on the manager for later reads through getShipmentInfo
                // and is not put into the request.
                this.getInstance().setShipmentInfo(
                        order.getRequestPayment().getShipmentInfo());

                final RequestCancel requestCancel = new RequestCancel();

                requestCancel.setOrderNum(this.getOrderNum());
                requestCancel.setCancelGoods(this.getOrderGoods());

                return requestCancel;
            }
        } catch (Exception e) {

            // Any failure, including one from the order fetch, is logged and the method returns
            // null.
            UserLog.e(TAG, "return goods data error !!", e);
        }

        return null;
    }

    /**
     * 환불관리를 위해 설정된 데이터를 초기화한다.
     * 데이터가 필요없다면 초기화를 해주어야 메모리에 상주하지 않는다.
     */
    public void initializeData() {

        // Clears all three fields, so a later getRequestCancel returns null until they are set
        // again.
        this.orderGoods = null;
        this.orderNum = null;
        this.shipmentInfo = null;
    }

}
