package me.velmevex.library.entity.request.commerce.orderstate;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.LogisFirm;
import me.velmevex.library.entity.commerce.order.Order;

/**
 * 관리자가 특정 배송 그룹의 상품에 대해 운송장 정보를 입력할 때 요청받는 객체
 */
public class RequestUpdateWaybill extends AbstractRequestUpdateOrderStatus {
    /**
     * 배송에 대한 고유값을 받기 위한 데이터
     */
    private String deliveryUuid;

    /**
     * 관리자가 송장을 출력하여 택배기사에게 인계하면서 선택한 택배사 정보
     */
    private LogisFirm logisFirm;

    /**
     * 송장을 출력하여 택배기사에게 인계하면서 입력하는 송장의 번호
     */
    private String waybillNumber;

    /**
     * 해당 작업한 결과를 문자로 전송할 것인 지에 대한 boolean 값
     */
    private Boolean isSmsPosted;

    /**
     * Sets type to "RequestUpdateWaybill", the id registered for this class.
     */
    public RequestUpdateWaybill() {
        super(RequestUpdateWaybill.class.getSimpleName());
    }

    public LogisFirm getLogisFirm() {
        return logisFirm;
    }

    public void setLogisFirm(LogisFirm logisFirm) {
        this.logisFirm = logisFirm;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getDeliveryUuid() {
        return deliveryUuid;
    }

    public void setDeliveryUuid(String deliveryUuid) {
        this.deliveryUuid = deliveryUuid;
    }

    /**
     * A Boolean rather than a boolean, so it can be null when the field is absent; a null value is
     * omitted when serialized.
     */
    public Boolean getIsSmsPosted() {
        return isSmsPosted;
    }

    public void setIsSmsPosted(Boolean isSmsPosted) {
        this.isSmsPosted = isSmsPosted;
    }

    /**
     * Uses the same delivery-group filter as RequestCompleteShipping. It returns only the goods
     * whose shipment fee carries this deliveryUuid.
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
            if (this.deliveryUuid.equals(deliveryUuid))
                if (goods instanceof OrderGoods)
                    list.add(orderGoods);
        }

        return list;
    }
}
