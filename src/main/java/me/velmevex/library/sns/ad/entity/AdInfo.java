/*
 * Holds an advertisement's participation flag, identifier and point value, and lets Jackson
 * serialize it and Android pass it through a Parcel. The three fields are written by writeToParcel
 * and read back by the Parcel constructor in the same order, which CREATOR calls.
 */
package me.velmevex.library.sns.ad.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * With NON_NULL, Jackson leaves any unset field out of the JSON instead of writing null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdInfo implements Parcelable {
    private Boolean isParticipated;
    private String adUuid;
    private Integer point;

    /* Constructor */
    public AdInfo() {
    }

    /*******************
     * Getter & Setter *
     *******************/

    public Boolean getIsParticipated() {
        return isParticipated;
    }

    public void setIsParticipated(Boolean isParticipated) {
        this.isParticipated = isParticipated;
    }

    public String getAdUuid() {
        return adUuid;
    }

    public void setAdUuid(String adUuid) {
        this.adUuid = adUuid;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    /**************
     * Implements *
     **************/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so a null isParticipated survives the round
        // trip as null.
        dest.writeValue(this.isParticipated);
        dest.writeString(this.adUuid);
        // A null point is written as 0, so after unparceling point is never null: null comes back
        // as 0.
        dest.writeInt(this.point != null ? this.point : 0);
    }

    protected AdInfo(Parcel in) {
        // Reads must follow the exact order of writeToParcel: flag, identifier, then point.
        this.isParticipated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adUuid = in.readString();
        this.point = in.readInt();
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
