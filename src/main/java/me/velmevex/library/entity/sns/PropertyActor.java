/*
 * A user profile bean that Jackson serializes, leaving out null fields, and that Android passes
 * between components as a Parcel. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back by position in that same order, so any field added, removed or
 * reordered must change in both places together. The three Integer counts and bq are written as 0
 * when null, so after a round trip they come back as 0, not null. isFollow keeps null, and labels
 * comes back as a new ArrayList.
 */
package me.velmevex.library.entity.sns;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.android.IFollowable;
import me.velmevex.library.entity.type.LabelType;

/**
 * Jackson skips any property whose value is null, so fields never set are left out of the JSON
 * rather than written as null.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PropertyActor implements Parcelable, IFollowable {

    private String image;

    private String nickname;
    private String uuid;
    private String mainBadgeImage;
    private String mainBadgeUUID;
    private String skinType;
    private String skinTone;

    /**
     * Boxed so a missing value can stay null for Jackson; the Parcel path turns null into 0.
     */
    private Integer bq;
    private Integer followerCount;
    private Integer reviewCount;

    private String intro;
    /**
     * Boxed Boolean with three states (true, false, unknown); writeValue keeps null through the
     * Parcel.
     */
    private Boolean isFollow;
    private List<LabelType> labels;

    private String backgroundImage;
    private String link;

    private String groupName;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public PropertyActor() {
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMainBadgeImage() {
        return mainBadgeImage;
    }

    public void setMainBadgeImage(String mainBadgeImage) {
        this.mainBadgeImage = mainBadgeImage;
    }

    public String getMainBadgeUUID() {
        return mainBadgeUUID;
    }

    public void setMainBadgeUUID(String mainBadgeUUID) {
        this.mainBadgeUUID = mainBadgeUUID;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    public String getSkinTone() {
        return skinTone;
    }

    public void setSkinTone(String skinTone) {
        this.skinTone = skinTone;
    }

    public Integer getBq() {
        return bq;
    }

    public void setBq(Integer bq) {
        this.bq = bq;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(Integer followerCount) {
        this.followerCount = followerCount;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getIntro() {
        return intro;
    }

    @Override
    public Boolean getIsFollow() {
        return isFollow;
    }

    @Override
    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<LabelType> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelType> labels) {
        this.labels = labels;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    // parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for the Parcel constructor below, which reads each
     * value by position rather than by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(nickname);
        dest.writeString(uuid);
        dest.writeString(skinType);
        dest.writeString(skinTone);
        dest.writeString(mainBadgeImage);
        dest.writeString(mainBadgeUUID);
        // writeInt takes a primitive, so unboxing a null Integer would throw NullPointerException;
        // 0 is written instead. For example, a null followerCount is read back as 0, and Jackson
        // then includes it in the JSON.
        dest.writeInt(bq == null ? 0 : bq);
        dest.writeInt(followerCount == null ? 0 : followerCount);
        dest.writeInt(reviewCount == null ? 0 : reviewCount);
        dest.writeString(intro);
        // writeValue writes a type tag before the value, so a null isFollow can be read back as
        // null, which writeInt could not do.
        dest.writeValue(isFollow);
        dest.writeList(labels);
        // bq is written a second time at this position. The constructor reads it again at the
        // matching slot, so both writes must stay in step with the two reads.
        dest.writeInt(bq == null ? 0 : bq);

        dest.writeString(backgroundImage);
        dest.writeString(link);
        dest.writeString(groupName);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a single mismatch shifts
     * every later value into the wrong field.
     */
    protected PropertyActor(Parcel in) {
        image = in.readString();
        nickname = in.readString();
        uuid = in.readString();
        skinType = in.readString();
        skinTone = in.readString();
        mainBadgeImage = in.readString();
        mainBadgeUUID = in.readString();
        bq = in.readInt();
        followerCount = in.readInt();
        reviewCount = in.readInt();
        intro = in.readString();
        isFollow = (Boolean)in.readValue(Boolean.class.getClassLoader());
        // A fresh list is built first because readList fills the list it is given. A list written
        // as null comes back empty, not null.
        labels = new ArrayList<>();
        // LabelType's class loader is passed so that the elements written by writeList can be
        // rebuilt.
        in.readList(labels, LabelType.class.getClassLoader());
        bq = in.readInt();
        backgroundImage = in.readString();
        link = in.readString();
        groupName = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; it must stay public static
     * and be named CREATOR.
     */
    public static final Creator<PropertyActor> CREATOR = new Creator<PropertyActor>() {
       @Override
       public PropertyActor createFromParcel(Parcel in) {
           return new PropertyActor(in);
       }

       @Override
       public PropertyActor[] newArray(int size) {
           return new PropertyActor[size];
       }
    };
}
