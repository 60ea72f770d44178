/*
 * Goods counts for the dashboard: new goods, price edits, content edits, rejected goods and
 * approved goods. Each count has a getter and setter for Jackson, plus a with method that sets it
 * and returns this. That lets several counts be filled in one expression, e.g. new
 * GoodsCountInfo().withNewGoods(3L).withApprovedGoods(1L). DashBoard calls removeUnnecessaryData
 * on it when trimming.
 */
package me.velmevex.library.admin.commerce.dashboard.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsCountInfo implements IRemoveUnnecessaryData {
    /**
     * Long boxes allow null for counts that were never set.
     */
    private Long newGoods; // 신규 상품

    public Long getNewGoods() {
        return newGoods;
    }

    public void setNewGoods(Long newGoods) {
        this.newGoods = newGoods;
    }

    @JsonIgnore
    public GoodsCountInfo withNewGoods(Long newGoods) {
        this.newGoods = newGoods;
        return this;
    }

    private Long modifyPrice; // 가격 수정

    public Long getModifyPrice() {
        return modifyPrice;
    }

    public void setModifyPrice(Long modifyPrice) {
        this.modifyPrice = modifyPrice;
    }

    @JsonIgnore
    public GoodsCountInfo withModifyPrice(Long modifyPrice) {
        this.modifyPrice = modifyPrice;
        return this;
    }

    private Long modifyContent; // 기타 내용 수정

    public Long getModifyContent() {
        return modifyContent;
    }

    public void setModifyContent(Long modifyContent) {
        this.modifyContent = modifyContent;
    }

    @JsonIgnore
    public GoodsCountInfo withModifyContent(Long modifyContent) {
        this.modifyContent = modifyContent;
        return this;
    }

    private Long rejectedGoods; // 상품 반려

    public Long getRejectedGoods() {
        return rejectedGoods;
    }

    public void setRejectedGoods(Long rejectedGoods) {
        this.rejectedGoods = rejectedGoods;
    }

    @JsonIgnore
    public GoodsCountInfo withRejectedGoods(Long rejectedGoods) {
        this.rejectedGoods = rejectedGoods;
        return this;
    }

    private Long approvedGoods; // 상품 승인

    public Long getApprovedGoods() {
        return approvedGoods;
    }

    public void setApprovedGoods(Long approvedGoods) {
        this.approvedGoods = approvedGoods;
    }

    @JsonIgnore
    public GoodsCountInfo withApprovedGoods(Long approvedGoods) {
        this.approvedGoods = approvedGoods;
        return this;
    }

    @Override
    public void removeUnnecessaryData()
    {
        // Four counts are cleared and rejectedGoods is kept, so after trimming the serialized
        // object carries only rejectedGoods, if it was set.
        newGoods = null;
        modifyPrice = null;
        modifyContent = null;
        approvedGoods = null;
    }
}
