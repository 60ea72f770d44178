/*
 * Parcelable holder for one UNPA LAB entry: its number, title, description, write count,
 * expression-like count and an optional Notice. DisReviewListActivity takes it from the opening
 * command and hands it to DisReviewListFragment through the fragment's argument Bundle, so it must
 * survive a parcel round trip. writeToParcel writes the fields, and CREATOR rebuilds an instance
 * through the protected Parcel constructor. The no-argument constructor leaves the counts at 0 and
 * the strings and notice null until the setters fill them.
 */
package com.ui.monyapp.unpalab.data;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.entity.Notice;

public class UnpaLabPreferenceData implements Parcelable
{
    private int unpaLabNumber = 0;
    private String title = null;
    private String description = null;
    private int writeCount = 0;
    private int expressionLikeCount = 0;

    private Notice notice = null;

    public UnpaLabPreferenceData() {}

    /**
     * Fields are read in exactly the order writeToParcel writes them: unpaLabNumber, title, description,
     * writeCount, expressionLikeCount, notice. Changing the order on one side only would shift
     * every later field.
     */
    protected UnpaLabPreferenceData(Parcel in)
    {
        this.unpaLabNumber = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.writeCount = in.readInt();
        this.expressionLikeCount = in.readInt();
        // Uses Notice's class loader to restore the nested object. A null notice written by
        // writeParcelable comes back as null here.
        this.notice = in.readParcelable(Notice.class.getClassLoader());
    }

    /**
     * The Android parcel framework finds this field by its exact name, CREATOR, and uses it to
     * rebuild instances and arrays.
     */
    public static final Parcelable.Creator<UnpaLabPreferenceData> CREATOR = new Parcelable.Creator<UnpaLabPreferenceData>()
    {
        @Override
        public UnpaLabPreferenceData createFromParcel(Parcel source)
        {
            return new UnpaLabPreferenceData(source);
        }

        @Override
        public UnpaLabPreferenceData[] newArray(int size) {
            return new UnpaLabPreferenceData[size];
        }
    };

    public void setUnpaLabNumber(int unpaLabNumber) {
        this.unpaLabNumber = unpaLabNumber;
    }

    public int getUnpaLabNumber() {
        return unpaLabNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(unpaLabNumber);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeInt(writeCount);
        parcel.writeInt(expressionLikeCount);
        // The notice may be null, and writeParcelable records that so the read side returns null.
        parcel.writeParcelable(notice, 0);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public void setWriteCount(int writeCount) {
        this.writeCount = writeCount;
    }

    public int getWriteCount() {
        return writeCount;
    }

    public void setExpressionLikeCount(int expressionLikeCount) {
        this.expressionLikeCount = expressionLikeCount;
    }

    public int getExpressionLikeCount() {
        return expressionLikeCount;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public Notice getNotice() {
        return notice;
    }
}
