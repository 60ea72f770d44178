/*
 * Abstract Jackson base whose type property selects ManageCoupon or ManageSale by exact name. A
 * missing or unregistered type makes reading fail.
 */
package me.velmevex.library.admin.commerce.discount.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = ManageCoupon.class, name = "ManageCoupon"),
        @JsonSubTypes.Type(value = ManageSale.class, name = "ManageSale") })
public abstract class ManageAbstractSale {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Subclasses pass type here, stored as given, so it must match their registered name for
    // output to read back as the same class.
    protected ManageAbstractSale(String type) {
        this.type = type;
    }
}
