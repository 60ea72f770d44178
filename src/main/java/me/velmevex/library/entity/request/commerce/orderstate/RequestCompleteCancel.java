/*
 * Request for completing a cancellation that has no fields of its own and covers every goods item
 * in the order.
 */
package me.velmevex.library.entity.request.commerce.orderstate;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;

public class RequestCompleteCancel extends AbstractRequestUpdateOrderStatus{

    public RequestCompleteCancel() {
        super(RequestCompleteCancel.class.getSimpleName());
    }

    @Override
    public List<OrderGoods> getOrderGoodsList(Order order) {
        List<OrderGoods> list = new ArrayList<>();

        for(AbstractGoods goods: order.getRequestPayment().getGoods()) {
            // Keeps payment order; the cast throws ClassCastException if an entry is not an
            // OrderGoods, and an empty goods list gives an empty result.
            list.add((OrderGoods) goods);
        }

        return list;
    }
}
