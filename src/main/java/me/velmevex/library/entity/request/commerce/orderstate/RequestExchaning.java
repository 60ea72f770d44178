package me.velmevex.library.entity.request.commerce.orderstate;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.LogisFirm;
import me.velmevex.library.entity.commerce.order.Order;

public class RequestExchaning extends AbstractRequestUpdateOrderStatus{
    /**
     * 관리자가 반품물의 송장을 출력하여 부착하고 택배기사에게 인계하면서 선택하는 택배사
     * e.g: CJ 대한통운, 한진택배 ..
     */
    private LogisFirm logisFirm;

    /**
     * 반품물과 함께 전달하는 송장의 번호
     * 관리자가 송장을 출력하여 택배기사에게 인계하면서 쓰여지는 직접입력한 데이터
     */
    private String waybillNumber;

    /**
     * Sets type to "RequestExchaning"; the registered id keeps this exact spelling, so the class
     * name and the id must change together.
     */
    public RequestExchaning() {
        super(RequestExchaning.class.getSimpleName());
    }

    /**
     * Returns every goods of the order. logisFirm and waybillNumber are carried along but do not
     * narrow the selection.
     */
    @Override
    public List<OrderGoods> getOrderGoodsList(Order order) {
        List<OrderGoods> list = new ArrayList<>();

        for(AbstractGoods goods: order.getRequestPayment().getGoods()) {
            list.add((OrderGoods) goods);
        }

        return list;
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
}
