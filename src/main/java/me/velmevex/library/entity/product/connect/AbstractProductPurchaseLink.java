/*
 * Base class for a product's purchase link. Jackson reads the JSON "type" property and picks the
 * subclass: "lotteon" gives ProductLotteonPurchaseLink and "unpastore" gives
 * ProductUnpastorePurchaseLink. Each subclass passes its matching ProductPurchaseLinkType to the
 * constructor. For parcels, a subclass calls super.writeToParcel first and super(in) first, then
 * handles its own fields, so the base fields always come first and in a fixed order.
 */
package me.velmevex.library.entity.product.connect;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.thirdparty.lotteon.entity.ProductLotteonPurchaseLink;

/**
 * The JSON type name chooses the subclass on reading, while the type field below is set separately
 * by each subclass constructor.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = ProductLotteonPurchaseLink.class, name = "lotteon"),
        @JsonSubTypes.Type(value = ProductUnpastorePurchaseLink.class, name = "unpastore")
})
public abstract class AbstractProductPurchaseLink implements Parcelable {
    private ProductPurchaseLinkType type;
    private String targetUuid;
    private Integer purchasedPrice;
    private Integer originPrice;
    private Integer rateOfDiscount;
    private String mainImageUuid;
    private String brandName;
    private String productName;
    private String adSentence;
    private Boolean isAdSentence;

    // Subclasses fix the type here; for example, ProductUnpastorePurchaseLink passes unpastore.
    public AbstractProductPurchaseLink(ProductPurchaseLinkType type) {
        this.type = type;
    }

    public ProductPurchaseLinkType getType() {
        return type;
    }

    public void setType(ProductPurchaseLinkType type) {
        this.type = type;
    }

    public String getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(String targetUuid) {
        this.targetUuid = targetUuid;
    }

    public Integer getPurchasedPrice() {
        return purchasedPrice;
    }

    public void setPurchasedPrice(Integer purchasedPrice) {
        this.purchasedPrice = purchasedPrice;
    }

    public Integer getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(Integer originPrice) {
        this.originPrice = originPrice;
    }

    public Integer getRateOfDiscount() {
        return rateOfDiscount;
    }

    public void setRateOfDiscount(Integer rateOfDiscount) {
        this.rateOfDiscount = rateOfDiscount;
    }

    public String getMainImageUuid() {
        return mainImageUuid;
    }

    public void setMainImageUuid(String mainImageUuid) {
        this.mainImageUuid = mainImageUuid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAdSentence() {
        return adSentence;
    }

    public void setAdSentence(String adSentence) {
        this.adSentence = adSentence;
    }

    public Boolean getIsAdSentence() {
        return isAdSentence;
    }

    public void setIsAdSentence(Boolean isAdSentence) {
        this.isAdSentence = isAdSentence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is written as a nested Parcelable; it is read back with
        // ProductPurchaseLinkType's class loader.
        dest.writeParcelable(this.type, 0);
        dest.writeString(this.targetUuid);
        // Null prices and discount rate are written as 0, so they come back as 0 rather than null.
        dest.writeInt(this.purchasedPrice == null ? 0 : this.purchasedPrice);
        dest.writeInt(this.originPrice == null ? 0 : this.originPrice);
        dest.writeInt(this.rateOfDiscount == null ? 0 : this.rateOfDiscount);
        dest.writeString(this.mainImageUuid);
        dest.writeString(this.brandName);
        dest.writeString(this.productName);
        // writeValue keeps a null Boolean as null. isAdSentence is written before adSentence even
        // though it is declared after it, and the reader follows this same order.
        dest.writeValue(this.isAdSentence);
        dest.writeString(this.adSentence);
    }

    // Subclass constructors call this first, and it consumes exactly the base fields so the
    // subclass's own fields come next.
    public AbstractProductPurchaseLink(Parcel in) {
        this.type = in.readParcelable(ProductPurchaseLinkType.class.getClassLoader());
        this.targetUuid = in.readString();
        this.purchasedPrice = (Integer) in.readInt();
        this.originPrice = (Integer) in.readInt();
        this.rateOfDiscount = (Integer) in.readInt();
        this.mainImageUuid = in.readString();
        this.brandName = in.readString();
        this.productName = in.readString();
        this.isAdSentence = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adSentence = in.readString();
    }
}
