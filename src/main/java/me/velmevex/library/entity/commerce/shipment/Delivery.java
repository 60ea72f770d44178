/*
 * Plain JSON bean pairing a delivery company's brand name with a delivery UUID. Null fields are
 * left out of the output.
 */
package me.velmevex.library.entity.commerce.shipment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Delivery {
    private String brandName;   //배송사 이름
    private String deliveryUuid;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Sets the field on this same instance and returns it so calls can be chained; it does not
     * make a copy.
     */
    @JsonIgnore
    public Delivery withBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }

    public String getDeliveryUuid() {
        return deliveryUuid;
    }

    public void setDeliveryUuid(String deliveryUuid) {
        this.deliveryUuid = deliveryUuid;
    }

    @JsonIgnore
    public Delivery withDeliveryUuid(String deliveryUuid) {
        this.deliveryUuid = deliveryUuid;
        return this;
    }
}
