/*
 * One poll option with its text, image, vote count, selection flag and rate. Jackson maps it to
 * JSON, leaving null fields out, and Parcelable carries it between Android components.
 * writeToParcel and the Parcel constructor must keep the same field order, because parcels carry
 * no field names. Unparcelling does not always give back the same object: count and per change
 * from null to 0.
 */
package me.velmevex.library.sns.poll.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PollItem implements Parcelable {
    private String desc;//String 아이템설명
    private String imageUuid; //	String 아이템 이미지.
    private Integer count; //Polling 참여자 수
    private Boolean isSelected; //Boolean 참여 여부
    private Integer per; //Polling 투표율

    public PollItem() {
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Integer getPer() {
        return per;
    }

    public void setPer(Integer per) {
        this.per = per;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.imageUuid);
        // A null count is written as 0, and readInt later restores it as 0, not null.
        dest.writeInt(this.count == null ? 0 : this.count);
        // writeValue is used here, unlike count and per, so a null isSelected survives the round
        // trip as null.
        dest.writeValue(this.isSelected);
        dest.writeInt(this.per == null ? 0 : this.per);
    }

    /**
     * Reads in the exact write order desc, imageUuid, count, isSelected, per; reordering either
     * side shifts every value after the change.
     */
    protected PollItem(Parcel in) {
        this.desc = in.readString();
        this.imageUuid = in.readString();
        this.count = in.readInt();
        this.isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.per = in.readInt();
    }

    public static final Creator<PollItem> CREATOR = new Creator<PollItem>() {
        @Override
        public PollItem createFromParcel(Parcel source) {
            return new PollItem(source);
        }

        @Override
        public PollItem[] newArray(int size) {
            return new PollItem[size];
        }
    };
}
