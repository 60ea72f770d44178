/*
 * Represents one home-screen item: its type, category, title, label, linked target (UUID and
 * type), image, ad info and creation time. Jackson can serialize it to JSON, and Android
 * components can pass it as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package me.velmevex.library.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.type.IssueCategory;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Issue implements IAdvertisement, Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild Issue objects from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<Issue> CREATOR = new Creator<Issue>() {
        @Override
        public Issue createFromParcel(Parcel in) {
            return new Issue(in);
        }

        @Override
        public Issue[] newArray(int size) {
            return new Issue[size];
        }
    };
    /** 홈 애셋의 타입 */
    private String type = Issue.class.getSimpleName();
    /** 이슈타입 */
    private IssueType issueType;
    /** 이슈 카테고리 */
    private IssueCategory issueCategory;
    /** 제목 */
    private String title;
    /** 고객에게 보여지는 라벨 */
    private String label;
    /** 아이템 오픈 했을때 연결되는 아이템의 UUID */
    private String connectedUuid;
    /** 아이템 오픈 했을때 연결되는 아이템의 타입 */
    private String connectedType;
    /** 이미지 오브젝트 */
    private ImageObject imageObject;
    /** 광고정보 */
    private AdInfo adInfo;
    /** 아이템의 생성일 */
    private Long createdAt;

    public Issue() {
    }

    /** Parcelable protocol */
    protected Issue(Parcel in) {
        // Reads must follow writeToParcel's order exactly, because Parcel fields are positional.
        // The type field is never read, so after a round trip it always holds its initializer
        // value, the simple class name, whatever it held before.
        issueType = in.readParcelable(IssueType.class.getClassLoader());
        issueCategory = in.readParcelable(IssueCategory.class.getClassLoader());
        title = in.readString();
        label = in.readString();
        connectedUuid = in.readString();
        connectedType = in.readString();
        imageObject = in.readParcelable(ImageObject.class.getClassLoader());
        adInfo = in.readParcelable(AdInfo.class.getClassLoader());
        // readLong yields a primitive, so a createdAt that was null before parceling comes back as
        // 0. For example, an Issue built with new Issue() and then parceled returns with createdAt
        // 0 rather than null.
        createdAt = in.readLong();
    }

    /**
     * Sets only issueType. Every other field stays null except type, which keeps the class-name
     * default.
     */
    public Issue(IssueType issueType) {
        this.issueType = issueType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public IssueType getIssueType() {
        return issueType;
    }

    public void setIssueType(IssueType issueType) {
        this.issueType = issueType;
    }

    public IssueCategory getIssueCategory() {
        return issueCategory;
    }

    public void setIssueCategory(IssueCategory issueCategory) {
        this.issueCategory = issueCategory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConnectedUuid() {
        return connectedUuid;
    }

    public void setConnectedUuid(String connectedUuid) {
        this.connectedUuid = connectedUuid;
    }

    public String getConnectedType() {
        return connectedType;
    }

    public void setConnectedType(String connectedType) {
        this.connectedType = connectedType;
    }

    public ImageObject getImageObject() {
        return imageObject;
    }

    public void setImageObject(ImageObject imageObject) {
        this.imageObject = imageObject;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The ad-info accessors fulfil IAdvertisement.
     */
    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /********************* Parcelable Methods *********************/

    @Override
    public int describeContents() {
        // A return of 0 means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested parcelables are written with flags 0 rather than the flags passed in. A new field
        // needs a write here and a read at the same position in the Parcel constructor.
        dest.writeParcelable(issueType, 0);
        dest.writeParcelable(issueCategory, 0);
        dest.writeString(title);
        dest.writeString(label);
        dest.writeString(connectedUuid);
        dest.writeString(connectedType);
        dest.writeParcelable(imageObject, 0);
        dest.writeParcelable(adInfo, 0);
        // null createdAt is written as 0
        dest.writeLong(createdAt != null ? createdAt : 0);
    }

}
