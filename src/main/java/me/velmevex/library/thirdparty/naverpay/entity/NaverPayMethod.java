/*
 * Naver Pay payment method that pins its third-party type and holds an order status the payment
 * starts in, which callers set after construction.
 */
package me.velmevex.library.thirdparty.naverpay.entity;

import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.library.entity.commerce.payment.method.AbstractPaymentMethod;
import me.velmevex.library.entity.commerce.payment.method.ThirdpartPaymentType;

public class NaverPayMethod extends AbstractPaymentMethod {

    /**
     * Stays null until setInitOrderStatus is called, and the getter then returns null.
     */
    private OrderStatus initOrderStatus;

    public NaverPayMethod () {
        super(NaverPayMethod.class.getSimpleName());
        super.setThirdpartPaymentType(ThirdpartPaymentType.naverpay);
    }

    @Override
    public OrderStatus getInitOrderStatus() {
        return initOrderStatus;
    }

    public void setInitOrderStatus(OrderStatus initOrderStatus) {
        this.initOrderStatus = initOrderStatus;
    }

    /**
     * Passes a fresh instance to the parent clone, so the copy is a NaverPayMethod and not the
     * parent type.
     */
    @Override
    public NaverPayMethod clone () {
        return (NaverPayMethod) super.clone(new NaverPayMethod());
    }

}
