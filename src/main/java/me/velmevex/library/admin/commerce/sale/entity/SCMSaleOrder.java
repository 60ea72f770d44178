/*
 * Summarises one order in a sale report: its number, creation time, payment and sales totals,
 * points used, the cart coupon and the order's composites, each holding its goods lines. Together
 * with SCMSaleComposite and SCMSaleGoods, it forms a three-level tree under ISCMSale. Fields are
 * plain stored values that are null until set and dropped from JSON when null.
 */
package me.velmevex.library.admin.commerce.sale.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SCMSaleOrder implements ISCMSale {
    private String orderNum;
    /**
     * pureOrderPrice, pureSales and realPayemntPrice are stored side by side. Nothing here derives
     * one from another or from the composites, so callers keep them in step.
     */
    private Integer pureOrderPrice; // 결제 금액
    private Integer pureSales; // 실제 매출
    private Integer profitRate; // 이익률

    private Integer usedPoint; // 사용한 포인트

    /**
     * The cart-level coupon, distinct from the product coupons on each SCMSaleGoods and the
     * shipment coupon on each SCMSaleComposite.
     */
    private IDiscountMethod usedCartCouponDiscountMethod;
    private Integer realPayemntPrice; // 포인트, 쿠폰 사용해서 실제 결제한 금액
    /**
     * A Long timestamp whose unit is not fixed in this class.
     */
    private Long orderCreatedAt;

    /**
     * Order-level coupon totals, kept apart from the per-goods coupon amounts; nothing here checks
     * that they equal the sum over the goods lines.
     */
    private Integer couponDiscountPrice; // 쿠폰으로 할인한 총 금액
    private Integer couponDiscountDistributionPrice; // 쿠폰으로 할인한 총 금액 분배됨

    /**
     * Null until set, and an order may carry either null or an empty list here, so readers should
     * handle both.
     */
    private List<SCMSaleComposite> scmSaleCompositesList;

    private String usedCouponUuid;

    private String type;

    /**
     * An order-wide figure kept apart from each goods line's purchasePrice; no summing happens
     * here.
     */
    private Integer purchasePrice;

    /**
     * Stamps "SCMSaleOrder", the name ISCMSale maps to this class.
     */
    public SCMSaleOrder() {
        setType(SCMSaleOrder.class.getSimpleName());
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public Integer getPureOrderPrice() {
        return pureOrderPrice;
    }

    public void setPureOrderPrice(Integer pureOrderPrice) {
        this.pureOrderPrice = pureOrderPrice;
    }

    public Integer getPureSales() {
        return pureSales;
    }

    public void setPureSales(Integer pureSales) {
        this.pureSales = pureSales;
    }

    public Integer getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(Integer profitRate) {
        this.profitRate = profitRate;
    }

    public IDiscountMethod getUsedCartCouponDiscountMethod() {
        return usedCartCouponDiscountMethod;
    }

    public void setUsedCartCouponDiscountMethod(IDiscountMethod usedCartCouponDiscountMethod) {
        this.usedCartCouponDiscountMethod = usedCartCouponDiscountMethod;
    }

    public Integer getUsedPoint() {
        return usedPoint;
    }

    public void setUsedPoint(Integer usedPoint) {
        this.usedPoint = usedPoint;
    }

    public Integer getRealPayemntPrice() {
        return realPayemntPrice;
    }

    public void setRealPayemntPrice(Integer realPayemntPrice) {
        this.realPayemntPrice = realPayemntPrice;
    }

    public List<SCMSaleComposite> getScmSaleCompositesList() {
        return scmSaleCompositesList;
    }

    public void setScmSaleCompositesList(List<SCMSaleComposite> scmSaleCompositesList) {
        this.scmSaleCompositesList = scmSaleCompositesList;
    }

    public Integer getCouponDiscountPrice() {
        return couponDiscountPrice;
    }

    public void setCouponDiscountPrice(Integer couponDiscountPrice) {
        this.couponDiscountPrice = couponDiscountPrice;
    }

    public Integer getCouponDiscountDistributionPrice() {
        return couponDiscountDistributionPrice;
    }

    public void setCouponDiscountDistributionPrice(Integer couponDiscountDistributionPrice) {
        this.couponDiscountDistributionPrice = couponDiscountDistributionPrice;
    }

    public Long getOrderCreatedAt() {
        return orderCreatedAt;
    }

    public void setOrderCreatedAt(Long orderCreatedAt) {
        this.orderCreatedAt = orderCreatedAt;
    }

    public String getUsedCouponUuid() {
        return usedCouponUuid;
    }

    public void setUsedCouponUuid(String usedCouponUuid) {
        this.usedCouponUuid = usedCouponUuid;
    }

    public Integer getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Integer purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
