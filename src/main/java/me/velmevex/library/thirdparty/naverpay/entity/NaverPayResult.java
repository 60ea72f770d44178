/*
 * Payment-gateway result for Naver Pay that also carries the order status the payment starts in.
 */
package me.velmevex.library.thirdparty.naverpay.entity;

import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.library.entity.commerce.pg.PGResult;

public class NaverPayResult extends PGResult {

    /**
     * Null unless set, since nothing else assigns it.
     */
    private OrderStatus initOrderStatus;

    public OrderStatus getInitOrderStatus () {
        return initOrderStatus;
    }

    public void setInitOrderStatus ( OrderStatus initOrderStatus ) {
        this.initOrderStatus = initOrderStatus;
    }
}
