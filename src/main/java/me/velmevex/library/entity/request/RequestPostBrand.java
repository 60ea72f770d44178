/*
 * Request body for creating or updating a brand. It gives a uuid, the brand name, symbol and main
 * image uuids, an on-sale flag, a nested BrandShopBanner and a description. Every field has a
 * plain setter and a JsonIgnore-marked with-method that sets the field and returns this, so calls
 * can be chained. Jackson writes the object through the get methods and leaves out null fields.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.BrandShopBanner;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostBrand {
    private String uuid;
    private String brandName;
    private String brandSymbolImageUuid;
    private String mainImageUuid;
    /**
     * Boxed Boolean with a get prefix, so the JSON property is isOnSale and a null flag is not
     * sent at all.
     */
    private Boolean isOnSale;
    /**
     * Written as a nested object inside this request; a null banner is omitted, not sent as null.
     */
    private BrandShopBanner brandShopBanner;
    private String description;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the same instance, e.g. new
     * RequestPostBrand().withUuid(u).withBrandName(n).withIsOnSale(true) fills three fields on one
     * object.
     */
    @JsonIgnore
    public RequestPostBrand withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @JsonIgnore
    public RequestPostBrand withBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }

    public String getBrandSymbolImageUuid() {
        return brandSymbolImageUuid;
    }

    public void setBrandSymbolImageUuid(String brandSymbolImageUuid) {
        this.brandSymbolImageUuid = brandSymbolImageUuid;
    }

    @JsonIgnore
    public RequestPostBrand withBrandSymbolImageUuid(String brandSymbolImageUuid) {
        this.brandSymbolImageUuid = brandSymbolImageUuid;
        return this;
    }

    public String getMainImageUuid() {
        return mainImageUuid;
    }

    public void setMainImageUuid(String mainImageUuid) {
        this.mainImageUuid = mainImageUuid;
    }

    @JsonIgnore
    public RequestPostBrand withMainImageUuid(String mainImageUuid) {
        this.mainImageUuid = mainImageUuid;
        return this;
    }

    public Boolean getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(Boolean isOnSale) {
        this.isOnSale = isOnSale;
    }

    @JsonIgnore
    public RequestPostBrand withIsOnSale(Boolean isOnSale) {
        this.isOnSale = isOnSale;
        return this;
    }

    public BrandShopBanner getBrandShopBanner() {
        return brandShopBanner;
    }

    public void setBrandShopBanner(BrandShopBanner brandShopBanner) {
        this.brandShopBanner = brandShopBanner;
    }

    @JsonIgnore
    public RequestPostBrand withBrandShopBanner(BrandShopBanner brandShopBanner) {
        this.brandShopBanner = brandShopBanner;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JsonIgnore
    public RequestPostBrand withDescription(String description) {
        this.description = description;
        return this;
    }
}
