/*
 * Holds one award entry that Jackson maps from JSON, leaving null fields out when writing, and
 * that Android passes between components as a Parcelable. It carries an AwardType, identifiers and
 * text, two ResourceObject images and a list of AwardTag entries, and each tag holds its own
 * AwardProduct list. writeToParcel and the private Parcel constructor must handle the fields in
 * the same order, which is not the declaration order. Android uses CREATOR to rebuild the object
 * from a parcel.
 */
package me.velmevex.library.sns.award.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.sns.award.type.AwardType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Award implements Parcelable {

    private AwardType awardType;

    private String uuid;
    private Long createdAt;
    private String title;

    private ResourceObject resourceObject;

    private List<AwardTag> awardTags;

    private ResourceObject awardLabelImage;

    private String desc;

    private String year;

    public Award() {
    }

    public AwardType getAwardType() {
        return awardType;
    }

    public void setAwardType(AwardType awardType) {
        this.awardType = awardType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ResourceObject getResourceObject() {
        return resourceObject;
    }

    public void setResourceObject(ResourceObject resourceObject) {
        this.resourceObject = resourceObject;
    }

    public List<AwardTag> getAwardTags() {
        return awardTags;
    }

    public void setAwardTags(List<AwardTag> awardTags) {
        this.awardTags = awardTags;
    }

    public ResourceObject getAwardLabelImage() {
        return awardLabelImage;
    }

    public void setAwardLabelImage(ResourceObject awardLabelImage) {
        this.awardLabelImage = awardLabelImage;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.awardType, 0);
        dest.writeString(this.uuid);
        // Parcel has no null long, so a missing createdAt is written as 0 and read back as 0, not
        // null; afterwards a real 0 and an absent value cannot be told apart.
        dest.writeLong(createdAt != null ? createdAt : 0);
        dest.writeString(this.title);
        dest.writeParcelable(this.resourceObject, 0);
        dest.writeList(this.awardTags);
        // desc is written before awardLabelImage even though the fields are declared the other way
        // round, and the constructor reads them in this same order; swapping them on one side only
        // would misread every later value.
        dest.writeString(this.desc);
        dest.writeParcelable(this.awardLabelImage, 0);
        dest.writeString(this.year);
    }

    private Award(Parcel in) {

        this.awardType = in.readParcelable(AwardType.class.getClassLoader());
        this.uuid = in.readString();
        this.createdAt = in.readLong();
        this.title = in.readString();
        this.resourceObject = in.readParcelable(ResourceObject.class.getClassLoader());
        // readList fills this new list and uses AwardTag's class loader to resolve the element
        // classes, so awardTags is non-null after unparcelling.
        this.awardTags = new ArrayList<>();
        in.readList(this.awardTags, AwardTag.class.getClassLoader());
        this.desc = in.readString();
        this.awardLabelImage = in.readParcelable(ResourceObject.class.getClassLoader());
        this.year = in.readString();
    }

    public static final Parcelable.Creator<Award> CREATOR = new Parcelable.Creator<Award>() {

        public Award createFromParcel(Parcel source) {
            return new Award(source);
        }

        public Award[] newArray(int size) {
            return new Award[size];
        }
    };
}
