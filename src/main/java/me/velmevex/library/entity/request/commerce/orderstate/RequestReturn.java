/*
 * Request from a user to return one goods item, carrying the user uuid, pick-up shipment info, the
 * item and a return reason. getOrderGoodsList narrows the order's goods to the entries whose uuid
 * matches the requested item.
 */
package me.velmevex.library.entity.request.commerce.orderstate;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.reason.entity.ReturnReason;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;

public class RequestReturn extends AbstractRequestUpdateOrderStatus {
    /**
     * 요청한 사용자의 고유번호
     */
    private String userUuid;

    /**
     * 요청한 사용자가 반품 / 교환을 위해 반품물을 전달해줄 택배사의 보내질 곳의 정보
     */
    private ShipmentInfo pickUpShipmentInfo;

    /**
     * 반품을 신청한 개별 상품
     */
    private OrderGoods goods;
    /**
     * 반품을 요청한 사유
     */
    private ReturnReason returnReason;

    public RequestReturn() {
        super(RequestReturn.class.getSimpleName());
    }

    @Override
    public List<OrderGoods> getOrderGoodsList(Order order) {
        List<OrderGoods> list = new ArrayList<>();

        for(AbstractGoods goods: order.getRequestPayment().getGoods()) {
            // Unlike RequestCancel, goods must be set here, since a null goods throws
            // NullPointerException, as does a payment entry with a null uuid. Example: payment
            // goods with uuids A, B and C and a requested uuid of C give [C]; every entry sharing
            // uuid C is kept, and no match gives an empty list.
            if (goods.getUuid().equals(this.goods.getUuid()))
                list.add((OrderGoods) goods);
        }

        return list;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public ShipmentInfo getPickUpShipmentInfo() {
        return pickUpShipmentInfo;
    }

    public void setPickUpShipmentInfo(ShipmentInfo pickUpShipmentInfo) {
        this.pickUpShipmentInfo = pickUpShipmentInfo;
    }

    public OrderGoods getGoods() {
        return goods;
    }

    public void setGoods(OrderGoods goods) {
        this.goods = goods;
    }

    public ReturnReason getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(ReturnReason returnReason) {
        this.returnReason = returnReason;
    }
}
