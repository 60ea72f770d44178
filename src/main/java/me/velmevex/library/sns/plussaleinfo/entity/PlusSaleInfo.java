/*
 * Holds one sale-info item as a Jackson-mapped bean that is also an ad, a visit-counted item, a
 * feed item and a shareable link source. Plain getters and setters carry the fields. getLinkData
 * builds a share payload from the title, description and the period's start and end, formatted as
 * month and day. createStoryIFeedItem makes a reduced copy for story creation. Parcel support
 * writes the fields in a fixed order, and the Parcel constructor reads them back in the same
 * order.
 */
package me.velmevex.library.sns.plussaleinfo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.velmevex.library.admin.sns.visitinfo.protocol.IHasVisitInfo;
import me.velmevex.library.create.protocol.ICreateStoryIFeedItem;
import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.plussaleinfo.type.PlusSaleInfoLabel;

/**
 * Fields that are null are left out when Jackson writes this object to JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlusSaleInfo implements LinkData.ISharable,IAdvertisement,IHasVisitInfo,
        IFeedItem, ICreateStoryIFeedItem, Parcelable {

    public PlusSaleInfo() {
    }

    /**
     * The read order here must match writeToParcel field for field. Adding, removing or reordering
     * a field in one method without the other shifts every later value.
     */
    public PlusSaleInfo(Parcel in) {
        uuid = in.readString();
        brand = in.readParcelable(Brand.class.getClassLoader());
        // readValue is used for the boxed Long and Boolean so that a null written by writeValue
        // comes back as null rather than a default.
        createdAt = (Long) in.readValue(Long.class.getClassLoader());
        image = in.readParcelable(ImageObject.class.getClassLoader());
        saleInfoLabel = in.readParcelable(PlusSaleInfoLabel.class.getClassLoader());
        title = in.readString();
        purchaseAt = in.readString();
        description = in.readString();
        linkUrl = in.readString();
        period = in.readParcelable(Period.class.getClassLoader());
        pushImage = in.readString();
        isSaleAlarm = (Boolean) in.readValue(Boolean.class.getClassLoader());
        detailedHtmlUrl = in.readString();
        adInfo = in.readParcelable(AdInfo.class.getClassLoader());
        advertisementUuid = in.readString();
        // writeToParcel writes a null visitCount as 0, so a null count comes back from a parcel as
        // 0.
        visitCount = in.readInt();
        btnText = in.readString();
    }

    /**
     * Defaults to the simple class name. This field is not written to the parcel, so an object
     * rebuilt from a parcel always gets this default again, even after setType was called.
     */
    private String type = PlusSaleInfo.class.getSimpleName();

    private String uuid;

    private Brand brand;

    private Long createdAt;

    private ImageObject image;

    private PlusSaleInfoLabel saleInfoLabel;

    private String title;

    private String purchaseAt;

    private String description;

    private String linkUrl;

    private Period period;

    private String pushImage;

    private Boolean isSaleAlarm;

    private String detailedHtmlUrl;

    private AdInfo adInfo;

    private String advertisementUuid;

    private Integer visitCount;

    private String btnText;

    /**
     * Derived value, excluded from JSON. Any exception thrown while building it, for example from
     * a null period, is swallowed and the method returns null.
     */
    @Override
    @com.fasterxml.jackson.annotation.JsonIgnore
    public LinkData getLinkData() {
        try {
            String start = getDate(period.getFrom());
            String end = getDate(period.getTo());

            LinkData linkData = new LinkData();
            linkData.uuid = getUuid();
            linkData.title = title;
            // The content is the description, a newline, then a period line with the formatted
            // start and end joined by " ~ ".
            linkData.content = String.format("%s\n기간: %s ~ %s", description, start, end);
            linkData.type = ConnectedType.plussalealaram.toString();
            // Only the image resource uuid is shared. With no image, the link's image stays null.
            linkData.image = getImage() == null ? null : getImage().getImageResourceUuid();

            return linkData;
        }catch (Exception ignored){}
        return null;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    private static String getDate(long timestamp) {
        // The pattern prints only month and day with the Korean unit suffixes, so the year is
        // dropped. It uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("M월 d일", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public ImageObject getImage() {
        return image;
    }

    public void setImage(ImageObject image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public String getPushImage() {
        return pushImage;
    }

    public void setPushImage(String pushImage) {
        this.pushImage = pushImage;
    }

    public PlusSaleInfoLabel getSaleInfoLabel() {
        return saleInfoLabel;
    }

    public void setSaleInfoLabel(PlusSaleInfoLabel saleInfoLabel) {
        this.saleInfoLabel = saleInfoLabel;
    }

    public Boolean getIsSaleAlarm() {
        return isSaleAlarm;
    }

    public void setIsSaleAlarm(Boolean saleAlarm) {
        isSaleAlarm = saleAlarm;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public String getDetailedHtmlUrl() {
        return detailedHtmlUrl;
    }

    public void setDetailedHtmlUrl(String detailedHtmlUrl) {
        this.detailedHtmlUrl = detailedHtmlUrl;
    }

    public String getAdvertisementUuid() {
        return advertisementUuid;
    }

    public void setAdvertisementUuid(String advertisementUuid) {
        this.advertisementUuid = advertisementUuid;
    }

    @Override
    public Integer getVisitCount() {
        return visitCount;
    }

    @Override
    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    @Override
    public IFeedItem createStoryIFeedItem() {
        // The copy keeps only uuid, image, title and the brand name. A new Brand is created so the
        // copy holds nothing else from the original brand. A null brand makes
        // getBrand().getBrandName() throw a NullPointerException.
        PlusSaleInfo temp = new PlusSaleInfo();
        temp.setUuid(getUuid());
        temp.setImage(getImage());
        temp.setTitle(getTitle());

        Brand brand = new Brand();
        brand.setBrandName(getBrand().getBrandName());
        temp.setBrand(brand);
        return temp;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        // The nested parcelables are written with flags 0, not the flags passed in.
        dest.writeParcelable(brand, 0);
        dest.writeValue(createdAt);
        dest.writeParcelable(image, 0);
        dest.writeParcelable(saleInfoLabel, 0);
        dest.writeString(title);
        dest.writeString(purchaseAt);
        dest.writeString(description);
        dest.writeString(linkUrl);
        dest.writeParcelable(period, 0);
        dest.writeString(pushImage);
        dest.writeValue(isSaleAlarm);
        dest.writeString(detailedHtmlUrl);
        dest.writeParcelable(adInfo, 0);
        dest.writeString(advertisementUuid);
        // Unboxing a null Integer would throw, so null is written as 0.
        dest.writeInt(visitCount == null ? 0 : visitCount);
        dest.writeString(btnText);
    }

    /**
     * Required by Android to rebuild instances from a parcel. It delegates to the Parcel
     * constructor.
     */
    public static final Creator<PlusSaleInfo> CREATOR = new Creator<PlusSaleInfo>() {
        @Override
        public PlusSaleInfo createFromParcel(Parcel in) {
            return new PlusSaleInfo(in);
        }

        @Override
        public PlusSaleInfo[] newArray(int size) {
            return new PlusSaleInfo[size];
        }
    };
}
