package me.velmevex.library.entity.request.commerce.orderstate;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.reason.entity.CompleteCancelReason;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;

/**
 * 구매자가 취소 요청을 한 요청에 대한 결정을 위해 관리자가 결정을 내린 결과에 따라 취소 완료를 하는 경우,
 * 매치될 양식에 대한 로직 정의 클래스<br />
 * {@link #getOrderGoodsList(Order)}는 주문의 <b>전체</b> 상품을 반환
 */
public class RequestRequestCompleteCancel extends AbstractRequestUpdateOrderStatus{
    /**
     * 사용자에게 선택하도록 했었던 구분자 중 하나,
     * 해당 값을 통해 다른 사유와 구별하여 조건을 구성하기 위한 데이터
     */
    private CompleteCancelReason completeCancelReason;

    /**
     * Sets type to "RequestRequestCompleteCancel", the id registered for this class.
     */
    public RequestRequestCompleteCancel() {
        super(RequestRequestCompleteCancel.class.getSimpleName());
    }

    /**
     * Returns every goods of the order, as the class comment states. completeCancelReason is
     * carried along but does not narrow the selection.
     */
    @Override
    public List<OrderGoods> getOrderGoodsList(Order order) {
        List<OrderGoods> list = new ArrayList<>();

        for(AbstractGoods goods: order.getRequestPayment().getGoods()) {
            list.add((OrderGoods) goods);
        }

        return list;
    }

    public CompleteCancelReason getCompleteCancelReason() {
        return completeCancelReason;
    }

    public void setCompleteCancelReason(CompleteCancelReason completeCancelReason) {
        this.completeCancelReason = completeCancelReason;
    }
}
