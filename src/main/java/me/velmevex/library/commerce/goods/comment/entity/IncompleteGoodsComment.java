/*
 * Carries one order item that is returned by the /goodscomments query. It pairs the goods, as an
 * AbstractGoods, with its order number and creation time.
 */
package me.velmevex.library.commerce.goods.comment.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.AbstractGoods;

/**
 * Jackson omits whichever of the three fields are null when serializing.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class IncompleteGoodsComment {


    private Long createdAt;         // epoch
    /**
     * Declared as the abstract type, so the concrete goods class is whatever the JSON mapping
     * produces.
     */
    private AbstractGoods goods;
    private String orderNum;       // ke6g




    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }




    public AbstractGoods getGoods() {
        return goods;
    }

    public void setGoods(AbstractGoods goods) {
        this.goods = goods;
    }


    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

}
