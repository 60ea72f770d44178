/*
 * Holds the data used to build a payment-information response, in three groups. The first group is
 * inputs: the goods list, shipment info and the user's points. The second is values filled in
 * after creation: usable points and usable coupons. The third is price totals for goods, shipping
 * and the whole payment. No logic ties the groups or totals together; the class has bean getters
 * and setters plus with-methods that return this for chaining. With NON_NULL, any field left unset
 * is left out of serialized JSON.
 */
package me.velmevex.library.entity.commerce.payment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.library.entity.commerce.util.Price;

/**
 * Because of NON_NULL, an object with only the input group set serializes to just those keys,
 * without null entries for the rest.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentInfo {
    // 결제 정보 생성 시 필요한 정보

    // 상품 정보
    private List<Goods> goods;
    // 배송 정보
    private ShipmentInfo shipmentInfo;
    // 유저 포인트
    private Integer userPoint;

    public List<Goods> getGoods() {
        return goods;
    }

    @SuppressWarnings("unused")
    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here; the method
     * is hidden from Jackson so it is not treated as a property.
     */
    @JsonIgnore
    public PaymentInfo withGoods(List<Goods> goods) {
        this.goods = goods;
        return this;
    }

    public ShipmentInfo getShipmentInfo() {
        return shipmentInfo;
    }

    public void setShipmentInfo(ShipmentInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }

    @JsonIgnore
    public PaymentInfo withShipmentInfo(ShipmentInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
        return this;
    }

    /**
     * A boxed Integer, so null means "not given" and the key is then dropped from JSON, unlike 0.
     */
    public Integer getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(Integer userPoint) {
        this.userPoint = userPoint;
    }

    @JsonIgnore
    public PaymentInfo withUserPoint(Integer userPoint) {
        this.userPoint = userPoint;
        return this;
    }

    // 결제 정보 생성 이후 세팅된 정보

    // 사용 가능 적립금
    private Integer serviceablePoint;
    // 사용 가능 쿠폰 리스트
    private List<Coupon> serviceableCoupons;

    /**
     * Set after the payment info is created; nothing here checks it against userPoint.
     */
    public Integer getServiceablePoint() {
        return serviceablePoint;
    }

    @SuppressWarnings("unused")
    public void setServiceablePoint(Integer serviceablePoint) {
        this.serviceablePoint = serviceablePoint;
    }

    @JsonIgnore
    public PaymentInfo withServiceablePoint(Integer serviceablePoint) {
        this.serviceablePoint = serviceablePoint;
        return this;
    }

    /**
     * The list is returned as stored, so callers can change the held coupons directly.
     */
    public List<Coupon> getServiceableCoupons() {
        return serviceableCoupons;
    }

    @SuppressWarnings("unused")
    public void setServiceableCoupons(List<Coupon> serviceableCoupons) {
        this.serviceableCoupons = serviceableCoupons;
    }

    @JsonIgnore
    public PaymentInfo withServiceableCoupons(List<Coupon> serviceableCoupons) {
        this.serviceableCoupons = serviceableCoupons;
        return this;
    }

    // 결제 금액 관련 파라미터
    // 상품 금액 합계
    private Price sumOfGoods;
    // 배송 비용 합계
    private Price sumOfShipmentFee;
    // 결제 금액 합계
    private Price sumOfPrice;

    /**
     * The three totals are plain stored values; none of them is computed from goods or
     * shipmentInfo in this class.
     */
    public Price getSumOfGoods() {
        return sumOfGoods;
    }

    @SuppressWarnings("unused")
    public void setSumOfGoods(Price sumOfGoods) {
        this.sumOfGoods = sumOfGoods;
    }

    @JsonIgnore
    public PaymentInfo withSumOfGoods(Price sumOfGoods) {
        this.sumOfGoods = sumOfGoods;
        return this;
    }

    public Price getSumOfShipmentFee() {
        return sumOfShipmentFee;
    }

    @SuppressWarnings("unused")
    public void setSumOfShipmentFee(Price sumOfShipmentFee) {
        this.sumOfShipmentFee = sumOfShipmentFee;
    }

    @JsonIgnore
    public PaymentInfo withSumOfShipmentFee(Price sumOfShipmentFee) {
        this.sumOfShipmentFee = sumOfShipmentFee;
        return this;
    }

    /**
     * Nothing here keeps sumOfPrice equal to sumOfGoods plus sumOfShipmentFee; whoever fills the
     * object must set it.
     */
    public Price getSumOfPrice() {
        return sumOfPrice;
    }

    @SuppressWarnings("unused")
    public void setSumOfPrice(Price sumOfPrice) {
        this.sumOfPrice = sumOfPrice;
    }

    /**
     * Returns this so the totals can be set in one chained expression.
     */
    @JsonIgnore
    public PaymentInfo withSumOfPrice(Price sumOfPrice) {
        this.sumOfPrice = sumOfPrice;
        return this;
    }
}
