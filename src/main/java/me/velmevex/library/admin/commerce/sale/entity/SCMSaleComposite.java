/*
 * Groups a list of SCMSaleGoods with shipment fee figures and the shipment coupon used, as one
 * ISCMSale node that an order holds above its goods. The constructor stamps the type discriminator
 * so Jackson can pick this class again when reading.
 */
package me.velmevex.library.admin.commerce.sale.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SCMSaleComposite implements ISCMSale {
    /**
     * Null until set, since nothing initialises it, so callers must check before iterating.
     */
    private List<SCMSaleGoods> scmSaleGoodsList;
    private Integer shipmentFee;
    private Integer discountShipmentFee; // 배송비 할인해준 금액
    private IDiscountMethod usedShipmentCouponDiscountMethod;

    private String usedCouponUuid;

    private String type;

    /**
     * getSimpleName yields "SCMSaleComposite", the name ISCMSale registers for this class;
     * renaming the class breaks that match.
     */
    public SCMSaleComposite() {
        setType(SCMSaleComposite.class.getSimpleName());
    }

    public Integer getShipmentFee() {
        return shipmentFee;
    }

    public void setShipmentFee(Integer shipmentFee) {
        this.shipmentFee = shipmentFee;
    }

    public IDiscountMethod getUsedShipmentCouponDiscountMethod() {
        return usedShipmentCouponDiscountMethod;
    }

    public void setUsedShipmentCouponDiscountMethod(IDiscountMethod usedShipmentCouponDiscountMethod) {
        this.usedShipmentCouponDiscountMethod = usedShipmentCouponDiscountMethod;
    }

    public List<SCMSaleGoods> getScmSaleGoodsList() {
        return scmSaleGoodsList;
    }

    public void setScmSaleGoodsList(List<SCMSaleGoods> scmSaleGoodsList) {
        this.scmSaleGoodsList = scmSaleGoodsList;
    }

    public Integer getDiscountShipmentFee() {
        return discountShipmentFee;
    }

    public void setDiscountShipmentFee(Integer discountShipmentFee) {
        this.discountShipmentFee = discountShipmentFee;
    }

    public String getUsedCouponUuid() {
        return usedCouponUuid;
    }

    public void setUsedCouponUuid(String usedCouponUuid) {
        this.usedCouponUuid = usedCouponUuid;
    }

    public String getType() {
        return type;
    }

    /**
     * Public so Jackson can fill it when reading; setting any other value changes the
     * discriminator this object carries.
     */
    public void setType(String type) {
        this.type = type;
    }
}
