/*
 * Parcelable beauty-tip feed built on OtherFeed. The public constructor fixes the type by passing
 * FeedType.beautytip as a string to the parent, writeToParcel appends the title after the parent's
 * fields, and the Parcel constructor reads them back in that same sequence.
 */
package me.velmevex.library.entity.sns;

import android.os.Parcel;

import me.velmevex.library.entity.type.FeedType;

public class OtherBeautyTip extends OtherFeed {
    private String title;

    public OtherBeautyTip() {
        super(FeedType.beautytip.toString());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Keep this order in step with the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
    }

    protected OtherBeautyTip(Parcel in) {
        super(in);
        // Must follow super(in), which has already consumed the parent's fields; a null title
        // written earlier reads back as null.
        title = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray only
     * allocates, so every slot starts out null.
     */
    public static final Creator<OtherBeautyTip> CREATOR = new Creator<OtherBeautyTip>() {
        @Override
        public OtherBeautyTip createFromParcel(Parcel in) {
            return new OtherBeautyTip(in);
        }

        @Override
        public OtherBeautyTip[] newArray(int size) {
            return new OtherBeautyTip[size];
        }
    };
}
