package me.velmevex.library.entity.request.commerce.orderstate;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;

/**
 * 관리자가 배송 완료를 요청하기 위하여 입력받는 값을 정의하고, 입력받은 값을 기반으로 query가 처리 될 수 있도록 돕는 클래스
 */
public class RequestCompleteShipping extends AbstractRequestUpdateOrderStatus{
    /**
     * 배송 완료 요청을 하고자 할때, 어떠한 배송조건으로 이루어진 그룹 중 하나를 선택하여 배송 완료를 진행시키는 지에 대한 여부가 필요함
     * 따라서, 실제 배송 과정에서 각각 어떤 배송에 대한 배송조건을 가졌는 지, 고유값을 가지고 있다고 판단하여,
     * 해당 변수를 통해 어느 배송 조건에 대한 배송 완료 요청을 하고자 하는 지를 구분할 수 있게 하고자 함.
     */
    private String deliveryUuid;

    /**
     * Sets type to "RequestCompleteShipping", the id registered for this class.
     */
    public RequestCompleteShipping() {
        super(RequestCompleteShipping.class.getSimpleName());
    }

    public String getDeliveryUuid() {
        return deliveryUuid;
    }

    public void setDeliveryUuid(String deliveryUuid) {
        this.deliveryUuid = deliveryUuid;
    }

    /**
     * 기존 자신의 abstract 적 성질을 그대로 상속한 메서드를 구현하며, 입력받은 배송 조건의 고유번호를 기반으로 좀더 구체화 시킨다.
     *
     * @param order 주문 요청의 정보를 담고 있는 {@link Order}객체
     * @return 구체화된 로직, 특정 배송 그룹의 고유번호를 기반으로 필터링 된 OrderGoodsList
     */
    @Override
    public List<OrderGoods> getOrderGoodsList(Order order) {
        // deliveryUuid must be set before calling, since equals is invoked on it.
        List<OrderGoods> list = new ArrayList<>();

        for(AbstractGoods goods: order.getRequestPayment().getGoods()) {
            // The cast runs on every element, so a non-OrderGoods element throws here rather than
            // being skipped.
            OrderGoods orderGoods = (OrderGoods) goods;

            // Every goods needs a shipment fee; a null one throws. A null delivery uuid simply
            // does not match.
            String deliveryUuid = orderGoods.getShipmentFee().getDeliveryUuid();
            // Several goods sharing one delivery group are all returned, in the order's own order.
            if (this.deliveryUuid.equals(deliveryUuid))
                if (goods instanceof OrderGoods)
                    list.add(orderGoods);
        }

        return list;
    }
}
