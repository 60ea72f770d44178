/*
 * Describes one goods line in a sale report. It holds the goods, brand and admin user identity,
 * the purchase, cancel and return counts, the order price and sales amounts, and up to two
 * coupons, each as a uuid plus its discount method. All numbers are boxed Integers that stay null
 * until set and are then omitted from JSON. The class only stores values and derives no figure
 * from another, so the code filling it must keep counts and amounts consistent.
 */
package me.velmevex.library.admin.commerce.sale.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SCMSaleGoods implements ISCMSale {
    /**
     * goodsUuid and goodsCode are separate keys, and neither is checked against the other.
     */
    private String goodsUuid;
    private String goodsName; // 상품 제목
    private String goodsCode;
    private String brandName; // 상품 브랜드명
    private String adminUserCode;
    private String adminUserName;

    /**
     * The three counts are independent, and nothing here subtracts cancels or returns from
     * purchaseCount. Any net figure is left to callers; for example, 5 bought, 1 cancelled and 1
     * returned net to 3.
     */
    private Integer purchaseCount; // 구매한 개수
    private Integer cancelCount; // 취소한 개수
    private Integer returnCount; // 반품한 개수

    /**
     * orderPrice and sales are separate totals, and nothing here derives sales from orderPrice
     * minus coupon discounts.
     */
    private Integer orderPrice; // 결제 금액

    private Integer sales; // 매출금액

    /**
     * Stored as an Integer, so a rate must be a whole number, such as 30 rather than 0.3; its
     * scale is not fixed in this class.
     */
    private Integer profitRate; // 원래 목표 이익률

    private IDiscountMethod usedProductCouponDiscountMethod; // 사용한 쿠폰

    /**
     * Both coupon amounts are stored as given, and nothing here checks how the distributed amount
     * relates to couponDiscountPrice.
     */
    private Integer couponDiscountPrice; // 쿠폰으로 할인한 금액
    private Integer couponDiscountDistributionPrice; // 쿠폰으로 할인한 금액 분배됨
    private Integer purchasePrice;
    private Integer goodsPrice; // 개당 원래 가격

    /**
     * Set apart from usedProductCouponDiscountMethod, so one may be null while the other is set.
     */
    private String usedCouponUuid;


    /**
     * Discriminator for ISCMSale. The constructor fills it, and a deserialised object receives it
     * again through setType.
     */
    private String type;
    /**
     * The second coupon slot, a uuid plus a discount method, mirrors the first and is equally
     * optional.
     */
    private String usedAdditionalCouponUuid;
    private IDiscountMethod usedProductAdditionalCouponDiscountMethod;// 사용한 재고 쿠폰


    /**
     * Stamps "SCMSaleGoods", the name ISCMSale registers for this class, so the stored type
     * matches the Jackson mapping; renaming the class breaks that.
     */
    public SCMSaleGoods() {
        setType(SCMSaleGoods.class.getSimpleName());
    }

    public String getAdminUserCode() {
        return adminUserCode;
    }

    public void setAdminUserCode(String adminUserCode) {
        this.adminUserCode = adminUserCode;
    }

    public String getAdminUserName() {
        return adminUserName;
    }

    public void setAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(Integer purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public Integer getCancelCount() {
        return cancelCount;
    }

    public void setCancelCount(Integer cancelCount) {
        this.cancelCount = cancelCount;
    }

    public Integer getReturnCount() {
        return returnCount;
    }

    public void setReturnCount(Integer returnCount) {
        this.returnCount = returnCount;
    }

    public Integer getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(Integer orderPrice) {
        this.orderPrice = orderPrice;
    }

    public Integer getSales() {
        return sales;
    }

    public void setSales(Integer sales) {
        this.sales = sales;
    }

    public Integer getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(Integer profitRate) {
        this.profitRate = profitRate;
    }

    public IDiscountMethod getUsedProductCouponDiscountMethod() {
        return usedProductCouponDiscountMethod;
    }

    public void setUsedProductCouponDiscountMethod(IDiscountMethod usedProductCouponDiscountMethod) {
        this.usedProductCouponDiscountMethod = usedProductCouponDiscountMethod;
    }

    public Integer getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(Integer goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsUuid() {
        return goodsUuid;
    }

    public void setGoodsUuid(String goodsUuid) {
        this.goodsUuid = goodsUuid;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public IDiscountMethod getUsedProductAdditionalCouponDiscountMethod() {
        return usedProductAdditionalCouponDiscountMethod;
    }

    public void setUsedProductAdditionalCouponDiscountMethod(IDiscountMethod usedProductAdditionalCouponDiscountMethod) {
        this.usedProductAdditionalCouponDiscountMethod = usedProductAdditionalCouponDiscountMethod;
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

    public String getUsedCouponUuid() {
        return usedCouponUuid;
    }

    public void setUsedCouponUuid(String usedCouponUuid) {
        this.usedCouponUuid = usedCouponUuid;
    }

    public String getUsedAdditionalCouponUuid() {
        return usedAdditionalCouponUuid;
    }

    public void setUsedAdditionalCouponUuid(String usedAdditionalCouponUuid) {
        this.usedAdditionalCouponUuid = usedAdditionalCouponUuid;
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
