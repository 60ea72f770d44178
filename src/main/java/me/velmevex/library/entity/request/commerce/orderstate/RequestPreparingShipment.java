package me.velmevex.library.entity.request.commerce.orderstate;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;

/**
 * 관리자가 배송 준비를 요청하기 위하여 입력받는 값을 정의하고, 입력받은 값을 기반으로 query가 처리 될 수 있도록 돕는 클래스
 */
public class RequestPreparingShipment extends AbstractRequestUpdateOrderStatus {
    /**
     * 요청 들어온 메시지의 상점 UUID 과 매칭되는 상점의 관리자 코드
     */
    private String adminUserCode;

    public RequestPreparingShipment() {
        super(RequestPreparingShipment.class.getSimpleName());
    }

    /**
     * Selects the goods whose admin user code equals adminUserCode. A null adminUserCode matches
     * nothing and gives an empty list.
     */
    @Override
    public List<OrderGoods> getOrderGoodsList(Order order) {
        List<OrderGoods> list = new ArrayList<>();

        for(AbstractGoods goods: order.getRequestPayment().getGoods()) {
            // equals is called on the goods' code, so a goods with a null admin user code throws.
            if (goods.getAdminUserCode().equals(adminUserCode))
                list.add((OrderGoods) goods);
        }

        return list;
    }

    public String getAdminUserCode() {
        return adminUserCode;
    }

    public void setAdminUserCode(String adminUserCode) {
        this.adminUserCode = adminUserCode;
    }
}
