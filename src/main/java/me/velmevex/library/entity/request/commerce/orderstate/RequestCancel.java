package me.velmevex.library.entity.request.commerce.orderstate;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;

/**
 * 주문 취소 요청 정보를 받기 위한 클래스<br />
 * {@link AbstractRequestUpdateOrderStatus}를 상속함.
 * 해당 클래스의 {@link AbstractRequestUpdateOrderStatus#getOrderGoodsList(Order)} 오버라이드를 통해
 * 조건에 만족하는 {@link OrderGoods} 객체를 리스트로 담아서 반환
 */
public class RequestCancel extends AbstractRequestUpdateOrderStatus{

    /**
     * 요청한 사용자의 고유번호
     */
    private String userUuid;

    /**
     * 취소 될 개별 상품
     */
    private OrderGoods goods;

    /**
     * Sets type to "RequestCancel", the id registered for this class.
     */
    public RequestCancel() {
        super(RequestCancel.class.getSimpleName());
    }

    /**
     * When goods is null the whole order is selected; otherwise only the goods whose uuid matches.
     */
    @Override
    public List<OrderGoods> getOrderGoodsList(Order order) {
        List<OrderGoods> list = new ArrayList<>();

        // Every element is cast to OrderGoods, so another AbstractGoods subtype throws
        // ClassCastException.
        for(AbstractGoods goods: order.getRequestPayment().getGoods()) {
            // The order item's uuid is compared, so an item with a null uuid throws when a goods
            // is set.
            if (this.goods == null || goods.getUuid().equals(this.goods.getUuid()))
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

    public OrderGoods getGoods() {
        return goods;
    }

    public void setGoods(OrderGoods goods) {
        this.goods = goods;
    }
}
