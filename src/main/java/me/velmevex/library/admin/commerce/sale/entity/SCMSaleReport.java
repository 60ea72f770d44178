/*
 * Wraps a reporting period, given as from and to timestamps, with a mixed list of sale records and
 * a set of summed totals. It is not itself an ISCMSale and has no type field, so it is read as a
 * plain object. Each element of scmSales is resolved to SCMSaleGoods, SCMSaleOrder or
 * SCMSaleComposite by its type property. The sums are stored rather than computed, so they reflect
 * whatever the producer set.
 */
package me.velmevex.library.admin.commerce.sale.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.admin.commerce.sale.request.type.SCMSaleRequestType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SCMSaleReport {
    /**
     * Stored as given; this class does not check it against the element types in scmSales.
     */
    private SCMSaleRequestType scmSaleRequestType;
    /**
     * from and to are stored with no check that from precedes to, and a null bound is left out of
     * JSON.
     */
    private Long from;
    private Long to;
    /**
     * Elements may mix the three subtypes. Jackson needs each element's type property to pick its
     * class, and by default an unregistered value fails deserialisation.
     */
    private List<ISCMSale> scmSales;
    /**
     * A report-wide payment figure, set independently of each order's realPayemntPrice.
     */
    private Integer realPayemntPrice;

    /**
     * Each sumOf field is independent of scmSales, and changing the list does not update them. For
     * example, adding an order to scmSales leaves sumOfOrderPrice unchanged until
     * setSumOfOrderPrice is called.
     */
    private Integer sumOfPoint;
    private Integer sumOfShipmentCouponFee;
    private Integer sumOfCouponDiscountPrice;
    private Integer sumOfCouponDiscountDistributionPrice;
    private Integer sumOfShipmentFee;

    private Integer sumOfOrderPrice;
    private Integer sumOfPurchasePrice;
    private Integer sumOfSales;
    private Integer sumOfCancePrice;
    private Integer sumOfReturnPrice;

    /**
     * additionalPrice and additionalInfo are stored apart from the sums and enter no total here.
     */
    private Integer additionalPrice;
    private String additionalInfo;


    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }

    public Long getTo() {
        return to;
    }

    public void setTo(Long to) {
        this.to = to;
    }

    public Integer getSumOfOrderPrice() {
        return sumOfOrderPrice;
    }

    public void setSumOfOrderPrice(Integer sumOfOrderPrice) {
        this.sumOfOrderPrice = sumOfOrderPrice;
    }

    public Integer getSumOfSales() {
        return sumOfSales;
    }

    public void setSumOfSales(Integer sumOfSales) {
        this.sumOfSales = sumOfSales;
    }

    public Integer getSumOfCancePrice() {
        return sumOfCancePrice;
    }

    public void setSumOfCancePrice(Integer sumOfCancePrice) {
        this.sumOfCancePrice = sumOfCancePrice;
    }

    public Integer getSumOfReturnPrice() {
        return sumOfReturnPrice;
    }

    public void setSumOfReturnPrice(Integer sumOfReturnPrice) {
        this.sumOfReturnPrice = sumOfReturnPrice;
    }

    public SCMSaleRequestType getScmSaleRequestType() {
        return scmSaleRequestType;
    }

    public void setScmSaleRequestType(SCMSaleRequestType scmSaleRequestType) {
        this.scmSaleRequestType = scmSaleRequestType;
    }

    public List<ISCMSale> getScmSales() {
        return scmSales;
    }

    /**
     * Keeps the given list reference without copying, so later changes to that list show through
     * getScmSales.
     */
    public void setScmSales(List<ISCMSale> scmSales) {
        this.scmSales = scmSales;
    }

    public Integer getRealPayemntPrice() {
        return realPayemntPrice;
    }

    public void setRealPayemntPrice(Integer realPayemntPrice) {
        this.realPayemntPrice = realPayemntPrice;
    }

    public Integer getSumOfPoint() {
        return sumOfPoint;
    }

    public void setSumOfPoint(Integer sumOfPoint) {
        this.sumOfPoint = sumOfPoint;
    }

    public Integer getSumOfShipmentCouponFee() {
        return sumOfShipmentCouponFee;
    }

    public void setSumOfShipmentCouponFee(Integer sumOfShipmentCouponFee) {
        this.sumOfShipmentCouponFee = sumOfShipmentCouponFee;
    }

    public Integer getSumOfCouponDiscountPrice() {
        return sumOfCouponDiscountPrice;
    }

    public void setSumOfCouponDiscountPrice(Integer sumOfCouponDiscountPrice) {
        this.sumOfCouponDiscountPrice = sumOfCouponDiscountPrice;
    }

    public Integer getSumOfCouponDiscountDistributionPrice() {
        return sumOfCouponDiscountDistributionPrice;
    }

    public void setSumOfCouponDiscountDistributionPrice(Integer sumOfCouponDiscountDistributionPrice) {
        this.sumOfCouponDiscountDistributionPrice = sumOfCouponDiscountDistributionPrice;
    }

    public Integer getSumOfShipmentFee() {
        return sumOfShipmentFee;
    }

    public void setSumOfShipmentFee(Integer sumOfShipmentFee) {
        this.sumOfShipmentFee = sumOfShipmentFee;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public Integer getAdditionalPrice() {
        return additionalPrice;
    }

    public void setAdditionalPrice(Integer additionalPrice) {
        this.additionalPrice = additionalPrice;
    }

    public Integer getSumOfPurchasePrice() {
        return sumOfPurchasePrice;
    }

    public void setSumOfPurchasePrice(Integer sumOfPurchasePrice) {
        this.sumOfPurchasePrice = sumOfPurchasePrice;
    }
}
