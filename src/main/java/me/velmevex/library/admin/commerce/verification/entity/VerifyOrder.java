/*
 * Holds one payment-verification entry. VerifyManager receives it from the server, and
 * RequestVerifyOrderLast sends a list of it back. Under NON_NULL, fields left null are omitted
 * when the entry is serialized.
 */
package me.velmevex.library.admin.commerce.verification.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.verification.type.VerifyPaymentType;
import me.velmevex.library.admin.commerce.verification.type.VerifyResultType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class VerifyOrder {
    private String orderNum;
    /**
     * The price fields are boxed Integers, so each may be null; a caller that compares or unboxes
     * them must check for null first.
     */
    private Integer paymentPrice;
    private String tid;
    /**
     * The two enum-typed fields behave differently from the String fields. With Jackson's default
     * settings, a value that matches no constant fails deserialization. paymentOrderStatus is a
     * plain String, so it accepts any value.
     */
    private VerifyPaymentType verifyPaymentType;
    private VerifyResultType verifyResultType;
    private String paymentOrderStatus;
    private Integer thirdpartyPrice;
    /**
     * The date is kept as the raw string, and this class never parses it.
     */
    private String date;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public Integer getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(Integer paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public VerifyPaymentType getVerifyPaymentType() {
        return verifyPaymentType;
    }

    public void setVerifyPaymentType(VerifyPaymentType verifyPaymentType) {
        this.verifyPaymentType = verifyPaymentType;
    }

    public VerifyResultType getVerifyResultType() {
        return verifyResultType;
    }

    public void setVerifyResultType(VerifyResultType verifyResultType) {
        this.verifyResultType = verifyResultType;
    }

    public String getPaymentOrderStatus() {
        return paymentOrderStatus;
    }

    public void setPaymentOrderStatus(String paymentOrderStatus) {
        this.paymentOrderStatus = paymentOrderStatus;
    }

    public Integer getThirdpartyPrice() {
        return thirdpartyPrice;
    }

    public void setThirdpartyPrice(Integer thirdpartyPrice) {
        this.thirdpartyPrice = thirdpartyPrice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
