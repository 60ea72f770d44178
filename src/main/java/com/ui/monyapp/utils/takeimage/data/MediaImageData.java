/*
 * Carries an immutable picked image between components as a Parcelable. writeToParcel writes path,
 * name, the GIF flag as one byte, width and height. The Parcel constructor reads them back in that
 * same order, and CREATOR is the hook Android uses to rebuild instances and arrays.
 */
package com.ui.monyapp.utils.takeimage.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image picked or taken for a post: its file path and name, whether it is a GIF, and its size.
 */
public class MediaImageData implements Parcelable {
    private final String path;
    private final String name;
    private final boolean gif;
    private final int width;
    private final int height;

    public MediaImageData(String path, String name, boolean gif, int width, int height) {
        this.path = path;
        this.name = name;
        this.gif = gif;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads must match writeToParcel field for field, and reordering either side breaks the round
     * trip.
     */
    protected MediaImageData(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        this.gif = in.readByte() != 0;
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean isGif() {
        return gif;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeByte((byte) (gif ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Must stay public, static and named CREATOR for Android's Parcelable lookup to find it.
     */
    public static final Creator<MediaImageData> CREATOR = new Creator<MediaImageData>() {
        @Override
        public MediaImageData createFromParcel(Parcel source) {
            return new MediaImageData(source);
        }

        @Override
        public MediaImageData[] newArray(int size) {
            return new MediaImageData[size];
        }
    };
}
