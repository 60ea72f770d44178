/*
 * Request that denies completing an exchange and carries a DenyExchangeReason; it applies to the
 * whole order, so getOrderGoodsList returns every goods item in the payment.
 */
package me.velmevex.library.entity.request.commerce.orderstate;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.reason.entity.DenyExchangeReason;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;

public class RequestDenyCompleteExchange extends AbstractRequestUpdateOrderStatus{
    /**
     * 요청 받은 교환에 대하여 교환이 불가하도록 하는 이유항목이 존재하면 해당 값을 저장하는 객체
     */
    private DenyExchangeReason denyExchangeReason;

    public RequestDenyCompleteExchange() {
        super(RequestDenyCompleteExchange.class.getSimpleName());
    }

    @Override
    public List<OrderGoods> getOrderGoodsList(Order order) {
        List<OrderGoods> list = new ArrayList<>();

        for(AbstractGoods goods: order.getRequestPayment().getGoods()) {
            // The reason plays no part in selection: all entries are cast to OrderGoods and kept
            // in payment order, and an empty goods list gives an empty list.
            list.add((OrderGoods) goods);
        }

        return list;
    }

    public DenyExchangeReason getDenyExchangeReason() {
        return denyExchangeReason;
    }

    public void setDenyExchangeReason(DenyExchangeReason denyExchangeReason) {
        this.denyExchangeReason = denyExchangeReason;
    }
}
