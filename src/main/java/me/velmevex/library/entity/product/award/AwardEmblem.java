/*
 * Holds an emblem's image uuid, title, icon uuid and code, omits null fields from JSON, and
 * parcels the four strings in declaration order.
 */
package me.velmevex.library.entity.product.award;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AwardEmblem implements Parcelable {
    /**
     * Parcel readers find this field by name to rebuild the emblem through the Parcel constructor.
     */
    public static final Parcelable.Creator<AwardEmblem> CREATOR = new Parcelable.Creator<AwardEmblem>() {
        @Override
        public AwardEmblem createFromParcel(Parcel source) {
            return new AwardEmblem(source);
        }

        @Override
        public AwardEmblem[] newArray(int size) {
            return new AwardEmblem[size];
        }
    };
    private String imageUuid;
    private String title;
    private String iconUuid;
    private String code;

    public AwardEmblem() {
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUuid() {
        return iconUuid;
    }

    public void setIconUuid(String iconUuid) {
        this.iconUuid = iconUuid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString keeps null, so unlike the integer fields in sibling classes, a null string
        // here survives the round trip as null.
        dest.writeString(this.imageUuid);
        dest.writeString(this.title);
        dest.writeString(this.iconUuid);
        dest.writeString(this.code);
    }

    /**
     * Must read the strings in the same order they were written; swapping two lines would silently
     * swap their values.
     */
    protected AwardEmblem(Parcel in) {
        this.imageUuid = in.readString();
        this.title = in.readString();
        this.iconUuid = in.readString();
        this.code = in.readString();
    }
}
