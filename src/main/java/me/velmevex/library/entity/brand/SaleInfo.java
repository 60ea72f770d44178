/*
 * Holds one sale's data as a bean that Jackson can bind and that Android can pass between
 * components as a Parcelable. Period start and end are epoch milliseconds. getLinkData turns them
 * into short month and day strings only when it builds a shareable LinkData from the brand uuid,
 * name, description and period. writeToParcel and the Parcel constructor must list the fields in
 * the same order, since a Parcel carries no field names.
 */
package me.velmevex.library.entity.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.SaleType;

/**
 * Null fields are left out when Jackson writes this object, so unset values never appear as
 * explicit nulls.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SaleInfo implements LinkData.ISharable, Parcelable {
    private String brandUuid;
    private String name;
    private Long periodStart;
    private Long periodEnd;
    private String purchaseAt;
    private String description;
    private String linkUrl;
    private String uuid;
    private SaleType saleType;
    private String brandSymbolImageUuid;
    private Boolean isPushed;
    private String pushImage;
    private ImageObject image;

    public String getBrandUuid() {
        return brandUuid;
    }

    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Long periodStart) {
        this.periodStart = periodStart;
    }

    public Long getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Long periodEnd) {
        this.periodEnd = periodEnd;
    }

    public String getPurchaseAt() {
        return purchaseAt;
    }

    public void setPurchaseAt(String purchaseAt) {
        this.purchaseAt = purchaseAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public SaleInfo() {
    }

    /**
     * Kept out of JSON so that Jackson does not treat this derived value as a linkData property.
     */
    @JsonIgnore
    @Override
    public LinkData getLinkData() {
        // If either period is null, unboxing it for getDate throws, and the catch returns null
        // rather than a LinkData with a missing date.
        try {
            String start = getDate(this.periodStart);
            String end = getDate(this.periodEnd);
            LinkData linkData = new LinkData();
            // The link points at the brand, not the sale: uuid is brandUuid and type is the brand
            // connected type.
            linkData.uuid = this.brandUuid;
            linkData.title = this.name;
            // Content is the description, a line break, a fixed label, then the start and end
            // dates joined by a tilde; a null description prints as the text null.
            linkData.content = String.format("%s\n\u6e72\uaccc\uced9: %s ~ %s", this.description, start, end);
            linkData.type = ConnectedType.brand.toString();
            return linkData;
        } catch (Exception e) {
            return null;
        }
    }

    @JsonIgnore
    private static String getDate(long currentDate) {
        SimpleDateFormat format = new SimpleDateFormat("M\ufffd\uc361 d\ufffd\uc52a", Locale.getDefault());
        return format.format(new Date(currentDate));
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public SaleType getSaleType() {
        return saleType;
    }

    public String getBrandSymbolImageUuid() {
        return brandSymbolImageUuid;
    }

    public void setBrandSymbolImageUuid(String brandSymbolImageUuid) {
        this.brandSymbolImageUuid = brandSymbolImageUuid;
    }

    public void setSaleType(SaleType saleType) {
        this.saleType = saleType;
    }

    public Boolean getIsPushed() {
        return isPushed;
    }

    public void setIsPushed(Boolean isPushed) {
        this.isPushed = isPushed;
    }

    public String getPushImage() {
        return pushImage;
    }

    public void setPushImage(String pushImage) {
        this.pushImage = pushImage;
    }

    public ImageObject getImage() {
        return image;
    }

    public void setImage(ImageObject image) {
        this.image = image;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandUuid);
        dest.writeString(this.name);
        // A null period is written as 0, so after a round trip it reads back as 0, not null.
        dest.writeLong(this.periodStart == null ? 0l : this.periodStart);
        dest.writeLong(this.periodEnd == null ? 0l : this.periodEnd);
        dest.writeString(this.purchaseAt);
        dest.writeString(this.description);
        dest.writeString(this.linkUrl);
        dest.writeString(this.uuid);
        // A null saleType or image is kept, and each is read back with its own class loader.
        dest.writeParcelable(this.saleType, 0);
        // writeValue tags the Boolean, so a null isPushed survives the round trip, unlike the
        // periods.
        dest.writeValue(this.isPushed);
        dest.writeParcelable(this.image, 0);
        dest.writeString(this.pushImage);
        dest.writeString(this.brandSymbolImageUuid);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later value.
     */
    protected SaleInfo(Parcel in) {
        this.brandUuid = in.readString();
        this.name = in.readString();
        this.periodStart = in.readLong();
        this.periodEnd = in.readLong();
        this.purchaseAt = in.readString();
        this.description = in.readString();
        this.linkUrl = in.readString();
        this.uuid = in.readString();
        this.saleType = in.readParcelable(SaleType.class.getClassLoader());
        this.isPushed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.image = in.readParcelable(ImageObject.class.getClassLoader());
        this.pushImage = in.readString();
        this.brandSymbolImageUuid = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<SaleInfo> CREATOR = new Creator<SaleInfo>() {
        @Override
        public SaleInfo createFromParcel(Parcel source) {
            return new SaleInfo(source);
        }

        @Override
        public SaleInfo[] newArray(int size) {
            return new SaleInfo[size];
        }
    };
}
