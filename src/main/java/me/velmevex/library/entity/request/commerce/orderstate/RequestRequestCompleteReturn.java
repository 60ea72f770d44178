/*
 * Request to complete a return that carries a CompleteReturnReason; the reason plays no part in
 * getOrderGoodsList, which returns every goods item in the order's payment.
 */
package me.velmevex.library.entity.request.commerce.orderstate;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.reason.entity.CompleteReturnReason;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;

public class RequestRequestCompleteReturn extends AbstractRequestUpdateOrderStatus{
    /**
     * 사용자에게 선택하도록 했었던 구분자 중 하나,
     * 해당 값을 통해 다른 사유와 구별하여 조건을 구성하기 위한 데이터
     */
    private CompleteReturnReason completeReturnReason;

    public RequestRequestCompleteReturn() {
        super(RequestRequestCompleteReturn.class.getSimpleName());
    }

    public CompleteReturnReason getCompleteReturnReason() {
        return completeReturnReason;
    }

    public void setCompleteReturnReason(CompleteReturnReason completeReturnReason) {
        this.completeReturnReason = completeReturnReason;
    }

    @Override
    public List<OrderGoods> getOrderGoodsList(Order order) {
        List<OrderGoods> list = new ArrayList<>();

        for(AbstractGoods goods: order.getRequestPayment().getGoods()) {
            // Entries are cast to OrderGoods in payment order; an entry that is not an OrderGoods
            // throws ClassCastException, and an empty goods list gives an empty result.
            list.add((OrderGoods) goods);
        }

        return list;
    }
}
