/*
 * Jackson body naming an order by orderNum together with the OrderGoods entry to cancel; null
 * fields are omitted from the output.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.OrderGoods;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestCancel {
    private String orderNum;
    /**
     * Holds a single OrderGoods, not a list, and keeps the caller's reference.
     */
    private OrderGoods cancelGoods;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public OrderGoods getCancelGoods() {
        return cancelGoods;
    }

    public void setCancelGoods(OrderGoods cancelGoods) {
        this.cancelGoods = cancelGoods;
    }
}
