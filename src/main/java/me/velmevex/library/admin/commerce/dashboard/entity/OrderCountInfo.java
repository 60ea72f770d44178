/*
 * Order counts and totals for the dashboard: completed payments, exchanges and returns being
 * prepared, the total order count and grossSales. Each value has a bean getter and setter plus a
 * chained with method that returns this. removeUnnecessaryData is empty, so DashBoard's trim pass
 * leaves every order value in place, and all fields that are set are still serialized.
 */
package me.velmevex.library.admin.commerce.dashboard.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderCountInfo implements IRemoveUnnecessaryData {
    private Long completePayment; // 결제 완료

    public Long getCompletePayment() {
        return completePayment;
    }

    public void setCompletePayment(Long completePayment) {
        this.completePayment = completePayment;
    }

    /**
     * Chained setter, e.g. new OrderCountInfo().withOrderCount(10L).withGrossSales(50000L) fills
     * two fields in one expression.
     */
    @JsonIgnore
    public OrderCountInfo withCompletePayment(Long completePayment) {
        this.completePayment = completePayment;
        return this;
    }

    private Long preparingExchange; // 교환 준비

    public Long getPreparingExchange() {
        return preparingExchange;
    }

    public void setPreparingExchange(Long preparingExchange) {
        this.preparingExchange = preparingExchange;
    }

    @JsonIgnore
    public OrderCountInfo withPreparingExchange(Long preparingExchange) {
        this.preparingExchange = preparingExchange;
        return this;
    }

    private Long preparingReturn; // 환불 준비

    public Long getPreparingReturn() {
        return preparingReturn;
    }

    public void setPreparingReturn(Long preparingReturn) {
        this.preparingReturn = preparingReturn;
    }

    @JsonIgnore
    public OrderCountInfo withPreparingReturn(Long preparingReturn) {
        this.preparingReturn = preparingReturn;
        return this;
    }

    private Long orderCount; // 전체 주문수

    public Long getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Long orderCount) {
        this.orderCount = orderCount;
    }

    @JsonIgnore
    public OrderCountInfo withOrderCount(Long orderCount) {
        this.orderCount = orderCount;
        return this;
    }

    /**
     * Sum of order amounts, held as a Long; a null value is omitted from the JSON rather than
     * shown as 0.
     */
    private Long grossSales; // (총 매출) 주문 금액 합

    public Long getGrossSales() {
        return grossSales;
    }

    public void setGrossSales(Long grossSales) {
        this.grossSales = grossSales;
    }

    @JsonIgnore
    public OrderCountInfo withGrossSales(Long grossSales) {
        this.grossSales = grossSales;
        return this;
    }

    /**
     * Nothing is cleared here, unlike GoodsCountInfo, which sets four of its counts to null.
     */
    @Override
    public void removeUnnecessaryData() {

    }
}
