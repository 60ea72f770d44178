/*
 * Base for order-status update requests read from and written as JSON: Jackson reads the "type"
 * property and builds the subclass registered under that name, and each subclass constructor
 * stores its own simple class name in type, so the string and the class agree. Callers then hand
 * an Order to getOrderGoodsList to get the OrderGoods that the request applies to. Each subclass
 * chooses its own filter, ranging from the whole goods list to a single item matched by uuid.
 * Unknown JSON properties are skipped, and null fields are left out when writing.
 */
package me.velmevex.library.entity.request.commerce.orderstate;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Order;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({
        // Each registered name equals its class's simple name, which is also the value that class
        // passes to the constructor; for example, RequestExchaning is registered under
        // "RequestExchaning", spelling included.
        @JsonSubTypes.Type(name = "RequestPreparingShipment", value = RequestPreparingShipment.class),
        @JsonSubTypes.Type(name = "RequestUpdateWaybill", value = RequestUpdateWaybill.class),
        @JsonSubTypes.Type(name = "RequestCompleteShipping", value = RequestCompleteShipping.class),
        @JsonSubTypes.Type(name = "RequestCancel", value = RequestCancel.class),
        @JsonSubTypes.Type(name = "RequestRequestCompleteCancel", value = RequestRequestCompleteCancel.class),
        @JsonSubTypes.Type(name = "RequestCompleteCancel", value = RequestCompleteCancel.class),
        @JsonSubTypes.Type(name = "RequestReturn", value = RequestReturn.class),
        @JsonSubTypes.Type(name = "RequestReturning", value = RequestReturning.class),
        @JsonSubTypes.Type(name = "RequestDenyCompleteReturn", value = RequestDenyCompleteReturn.class),
        @JsonSubTypes.Type(name = "RequestRequestCompleteReturn", value = RequestRequestCompleteReturn.class),
        @JsonSubTypes.Type(name = "RequestCompleteReturn", value = RequestCompleteReturn.class),
        @JsonSubTypes.Type(name = "RequestDenyDeny", value = RequestDenyDeny.class),
        @JsonSubTypes.Type(name = "RequestExchange", value = RequestExchange.class),
        @JsonSubTypes.Type(name = "RequestExchaning", value = RequestExchaning.class),
        @JsonSubTypes.Type(name = "RequestCompleteExchange", value = RequestCompleteExchange.class),
        @JsonSubTypes.Type(name = "RequestDenyCompleteExchange", value = RequestDenyCompleteExchange.class)
})
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        use = JsonTypeInfo.Id.NAME)
abstract public class AbstractRequestUpdateOrderStatus {
    private String num;
    /**
     * 각 요청마다 타입이 다르기 때문에, 알맞은 셋업을 하기 위한 구별자.
     */
    private String type;

    // Protected, so each subclass supplies the type value through super(...) instead of callers
    // setting it at construction.
    protected AbstractRequestUpdateOrderStatus(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    // Overwrites only the string; the object's class, and so its getOrderGoodsList filter, stays
    // the same.
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 주문 상태 업데이트의 요청 정보를 query 타입 알맞게 처리하기 위한 메소드
     *
     * @param order 주문 요청의 정보를 담고 있는 {@link Order}객체
     * @return 조건 절에 만족하는 {@link OrderGoods} 객체를 담은 List
     */
    @JsonIgnore
    abstract public List<OrderGoods> getOrderGoodsList(final Order order);
}
